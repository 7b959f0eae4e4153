/*
 * Two argument-free calls the check-in tab makes on its hosting screen.
 */
package attendview

/**
 * The screen hosting the check-in tab: switches to the statistics and refreshes them after a
 * check-in.
 */
interface AttendKqListener {
    fun launchKqCensus()

    fun onRefreshKqListData()
}
