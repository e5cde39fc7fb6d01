/*
 * Passes the bookmark list it was built with to the view model's repository for deletion.
 */
package app.dictionary.ui2

import com.helper.language.database.dic.fav.Favourites

class DeleteBookmarksAction(
    private val viewModel: FavRecentViewModel,
    private val bookmarks: ArrayList<Favourites>
) {
    fun execute() {
        viewModel.repositorys.deleteBookmark(bookmarks)
    }
}
