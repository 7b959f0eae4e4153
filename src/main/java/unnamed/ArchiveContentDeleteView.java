/*
 * Contract through which the presenter reads the content to delete and reports the outcome.
 */
package unnamed;

/** The archive content screen as ArchiveContentDeletePresenter sees it. */
public interface ArchiveContentDeleteView {
    String getContentId();

    String getContentTitle();

    void onDeleteError(String message);

    void onDeleteSuccess();
}
