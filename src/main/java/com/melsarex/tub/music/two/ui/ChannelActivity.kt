/*
 * Shows one channel's song list, avatar, name and a subscribe toggle, with data fetched through
 * AllStreamExtractor inside runOnIO and view changes posted back through runOnMain. initViews
 * reads the channel URL and name from the launching intent. If the URL is longer than three
 * characters, it starts the details, first-page and follow-state loads. Scrolling to the last row
 * calls getNextPage, which appends pages until an empty page comes back. Subscription is stored as
 * a ChannelData record whose third argument is 0 or 1, and each click reads that record back
 * before it writes the opposite value.
 */
package com.melsarex.tub.music.two.ui

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.entity.ChannelData
import app.config2.model.StreamData
import app.ext.context.gone
import app.ext.context.visible
import app.ext.context.getVerticalLayoutManager
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.extractor.stream.AllStreamExtractor
import app.song.actions.ItemMenus
import app.song.actions.SongActionsBasic
import app.playback.state.model.SongItem
import app.ui.list.SongAdapter
import app.util.AppLogger
import app.util.ImageLoader
import com.melsarex.tub.music.two.MainApplication
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.BaseActivity
import app.ui.binding.ActivityChannelBinding
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class ChannelActivity : BaseActivity<ActivityChannelBinding>(ActivityChannelBinding::inflate) {

    /**
     * Set once an empty page arrives; after that getNextPage returns at once for the rest of this
     * activity's life.
     */
    private var isReachLastItem: Boolean = false
    /**
     * Set before the background fetch and cleared only in the runOnMain block after the page is
     * appended.
     */
    private var isLoadingNextPage: Boolean = false
    /**
     * Holds the skeleton only between showSkeleton and hideSkeleton; null otherwise.
     */
    private var mSkeleton: SkeletonScreen? = null
    private val mSongAdapter: SongAdapter = SongAdapter()

    /**
     * Stays empty unless the intent carries the URL extra, and loads start only when its length
     * exceeds 3.
     */
    private var inChannelUrl: String = ""
    private var inChannelName: String = ""
    override fun isCustomTitleBar(): Boolean {
        return false
    }



    /**
     * Wraps each StreamData in a SongItem and appends it in list order; an empty list adds
     * nothing.
     */
    private fun addDataList(dataList: ArrayList<StreamData>) {
        for (item in dataList) {
            mSongAdapter.addItem(SongItem(item))
        }
    }

    /**
     * The page is fetched in the background. When it has at least one item, the first item's id is
     * stored with the channel URL. The skeleton, list and progress bar change only in the
     * runOnMain block.
     */
    private fun getFirstPage() {

        showBottomProgress()
        showSkeleton()

        runOnIO {
            val dataList = AllStreamExtractor.getInstance(this).getChannelPageData(inChannelUrl, inChannelName)
            if (dataList.size > 0) {
                AllStreamExtractor.getInstance(this).insertFirstChannelItem(inChannelUrl, dataList[0].id)
            }
            runOnMain {
                hideSkeleton()
                addDataList(dataList)
                hideBottomProgress()
            }
        }
    }

    /**
     * getNextChannelPageData takes no channel arguments, so it depends on getChannelPageData
     * having run first for this channel.
     */
    private fun getNextPage() {
        if (isReachLastItem) {
            return
        }
        // Scroll events that arrive while a page is loading start no other load.
        if (isLoadingNextPage) return
        isLoadingNextPage = true

        showBottomProgress()
        runOnIO {
            val dataList = AllStreamExtractor.getInstance(this).getNextChannelPageData()
            // An empty page means there is nothing more to load
            if (dataList.size == 0) {
                isReachLastItem = true
            }
            runOnMain {
                isLoadingNextPage = false
                addDataList(dataList)
                hideBottomProgress()

            }
        }
    }

    /**
     * Overlays songListView with 24 rows of item_song_skeleton while mSongAdapter is still empty.
     */
    private fun showSkeleton() {
        mSkeleton = Skeleton.bind(binding.songListView)
                .adapter(mSongAdapter)
                .load(R.layout.item_song_skeleton)
                .count(24)
                .show()
    }

    /**
     * Clears the field after hiding, so a second call does nothing.
     */
    private fun hideSkeleton() {
        if (mSkeleton != null) {
            mSkeleton!!.hide()
            mSkeleton = null
        }
    }

    private fun showBottomProgress() {
        binding.channelActBottomProgressBar.visible()
    }

    private fun hideBottomProgress() {
        binding.channelActBottomProgressBar.gone()
    }

    /**
     * The lookup and any insert run in the background, and the button helpers post their own
     * changes to the main thread. A channel with no record gets one with state 0, so the click
     * handler below finds a record.
     */
    private fun initFollowData() {
        runOnIO {
            val channelData = AllStreamExtractor.getInstance(this).getChannelDataByUrl(inChannelUrl)
            if (channelData != null) {
                // followingState == 1 marks a followed channel
                if (channelData.followingState == 1) {
                    updateSubscribedButton()
                } else {
                    updateSubscribeButton()
                }
            } else {
                val data = ChannelData(inChannelUrl, inChannelName, 0)

                AllStreamExtractor.getInstance(this).insertChannel(data)
                updateSubscribeButton()
            }
        }

        // Toggles the stored subscription state
        binding.channelActFollowButton.setOnClickListener {
            runOnIO {
                val channelData = AllStreamExtractor.getInstance(this).getChannelDataByUrl(inChannelUrl)
                if (channelData != null) {
                    val data: ChannelData
                    // The label changes before the write. For example, a stored 1 shows
                    // "subscribe" and stores 0; a stored 0 shows "subscribed" and stores 1.
                    if (channelData.followingState == 1) {
                        updateSubscribeButton()
                        data = ChannelData(inChannelUrl, inChannelName, 0)
                    } else {
                        updateSubscribedButton()
                        data = ChannelData(inChannelUrl, inChannelName, 1)
                    }
                    AllStreamExtractor.getInstance(this).insertChannel(data)
                }
                else {
                    val data = ChannelData(inChannelUrl, inChannelName, 0)
                    AllStreamExtractor.getInstance(this).insertChannel(data)
                    updateSubscribeButton()
                }
            }
        }
    }

    /**
     * The name shows at once, while the avatar URL is fetched in the background. The image is
     * sized at 64 density units in pixels, so a density of 2.75 gives 176.
     */
    private fun updateDetailsUI() {
        binding.channelActChannelNameLabel.text = inChannelName
        runOnIO {
            val url = AllStreamExtractor.getInstance(this).getChannelAvatarUrl(inChannelUrl)
            runOnMain {
                val dm = MainApplication.getContext().resources.displayMetrics
                ImageLoader.loadImage(binding.channelActChannelAvatar, url, (dm.density * 64).roundToInt())
            }
        }
    }


    /**
     * Wrapped in runOnMain because the follow logic calls it from inside runOnIO blocks.
     */
    private fun updateSubscribeButton(){
        runOnMain {
            binding.channelActFollowButton.text = getString(R.string.subscribe)
            binding.channelActFollowButton.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        }
    }
    /**
     * Counterpart of updateSubscribeButton for the followed state, also posted to the main thread.
     */
    private fun updateSubscribedButton(){
        runOnMain {
            binding.channelActFollowButton.text = getString(R.string.subscribed)
            binding.channelActFollowButton.setTextColor(ContextCompat.getColor(this, R.color.highlightColor))
        }
    }

    private fun initRecyclerView() {
        binding.songListView.adapter = mSongAdapter
        binding.songListView.layoutManager = getVerticalLayoutManager()

        // Loads the next page once the last item becomes visible
        binding.songListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast requires getVerticalLayoutManager to return a LinearLayoutManager; any
                // other type throws ClassCastException.
                val visibleItemPosition = (binding.songListView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val adapterItemCount = mSongAdapter.itemCount
                // With 20 items, the last visible position 19 equals 20 - 1, so the next page is
                // requested.
                if (visibleItemPosition == adapterItemCount - 1) {
                    getNextPage()
                }
            }
        })

        mSongAdapter.setOnItemClickListener { data -> playSong(data) }

        // Only saveToPlaylist is supplied to the channel menu; if getInstance returns null, no
        // menu is shown.
        mSongAdapter.setOnItemMenuListener { view, data ->
            ItemMenus.getInstance()?.showSongInChannelMenu(view, data, object : SongActionsBasic {
                override fun saveToPlaylist() {
                    onAddToPlaylist(data)
                }
            })
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class teardown.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The list and base views are set up before the extras are read. A missing extra leaves the
     * field empty, so no load starts.
     */
    override fun initViews() {
        setToolbarTitle(getString(R.string.channel))
        initRecyclerView()
        setupBaseViews()
        val currentUrl = intent.getStringExtra(inChannelUrlExKey)
        if (currentUrl != null) {
            inChannelUrl = currentUrl
        }
        val currentName = intent.getStringExtra(inChannelNameExKey)
        if (currentName != null) {
            inChannelName = currentName
        }
        AppLogger.log("channel url = $inChannelUrl  -- channel name = $inChannelName")

        if (inChannelUrl.length > 3) {
            updateDetailsUI()
            getFirstPage()
            initFollowData()
        }
    }

    companion object {
        /**
         * Only startChannelActivity writes these keys, and initViews reads the same ones.
         */
        private val inChannelUrlExKey = "channel.in.channel.url." + "ex.key"
        private val inChannelNameExKey = "channel.in.channel.name." + "ex.key"
        /**
         * Writes the same two keys that initViews reads, so this is the way to pass a channel into
         * the screen.
         */
        fun startChannelActivity(context: Context, channelUrl: String, channelName: String) {
            val intent = Intent(context, ChannelActivity::class.java)
            intent.putExtra(inChannelUrlExKey, channelUrl)
            intent.putExtra(inChannelNameExKey, channelName)
            context.startActivity(intent)
        }
    }
}
