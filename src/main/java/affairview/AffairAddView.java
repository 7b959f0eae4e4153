/*
 * Every form field is read through a string getter, including an attachment value with its file
 * names. updateView is the only way an answer comes back.
 */
package affairview;

/**
 * The new-affair form as AffairAddRequest reads it; updateView gets the server's raw answer.
 */
public interface AffairAddView {
    String getSendUserId();

    String getDeptStruId();

    String getToUserId();

    String getAffairFile();

    String getAffairTitle();

    String getFilenames();

    String getDoTime();

    String getContent();

    String getAffairType();

    String getWeightLevel();

    void updateView(String result);
}
