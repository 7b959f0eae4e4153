/*
 * A null in updateView means there was no answer. Any other value is the raw answer text, which
 * the screen parses itself.
 */
package affairview;

/**
 * The reply form as AffairEditRequest reads it; updateView gets the raw answer, or null on failure.
 */
public interface AffairEditView {
    String getAffairId();

    String getAffairBody();

    String getManageToUserId();

    String getAffairDetailFile();

    String getFilenames();

    String getAffairProcess();

    void updateView(String result);
}
