/*
 * Backs a list of video rows, tracking at most one active row holder whose player is playing.
 * updateVideos prepends and appendVideos appends; both first drop incoming items that isSame-match
 * an existing entry, removing them from the caller's list. openDetail releases the inline player,
 * launches VideoDetailActivity and registers a receiver that resumes the current row's player when
 * the detail screen broadcasts its exit.
 */
package com.cm.gags.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cm.gags.VideoDetailActivity;
import com.cm.gags.view.GGYouTubePlayerView;
import com.cmcm.onews.sdk.LayoutIds;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.report.ListViewReport;
import com.cmcm.toupai.report.ReportItem;
import com.cmcm.toupai.report.ReportMan;

import java.util.ArrayList;
import java.util.List;

public class GagsVideoListAdapter extends BaseAdapter implements ItemListener {

  private List<ChannelVideoInfo> videos;
  private ItemViewHolder currentHolder;
  private Context context;

  /**
   * Unregisters itself on the first delivery, so each openDetail registration handles exactly one
   * exit broadcast.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      context.unregisterReceiver(this);
      GGYouTubePlayerView playerView = getCurrentPlayerView();
      if (playerView != null) {
        playerView.playWithNetworkCheck();
      }
    }
  };

  public GagsVideoListAdapter(Context context) {
    this.context = context;
    videos = new ArrayList<>();
  }

  @Override public int getCount() {
    return videos.size();
  }

  public GGYouTubePlayerView getCurrentPlayerView() {
    return currentHolder != null ? currentHolder.getPlayerView() : null;
  }

  @Override public Object getItem(int position) {
    // The list is created in the constructor and never replaced, so the null branch is not
    // reached; out-of-range positions throw.
    return videos == null ? null : videos.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(LayoutIds.itemVideo, parent, false);
      holder = new ItemViewHolder(context, convertView);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
      // A recycled row may still own the playing player; clearing the active holder stops it
      // before the row is rebound.
      holder.releasePlayerIfActive();
    }

    holder.setListener(this);
    ChannelVideoInfo video = videos.get(position);
    holder.bind(video);
    // Runs on every getView call, so a row scrolled back into view is reported again.
    reportVideoShown(video);
    return convertView;
  }

  public void clearItems() {
    if (videos != null)
      videos.clear();
  }

  private void reportVideoShown(ChannelVideoInfo videoInfo) {
    if (videoInfo == null)
      return;
    ReportItem listViewReport = ListViewReport.createVideoReport("10", "1",
        videoInfo.getVideoID(), videoInfo.getCPack(), "01", videoInfo.getUPack());
    ReportMan.getInstance().report(listViewReport);
  }

  /**
   * With remove true the list is emptied first, so the duplicate scan below is skipped. Example:
   * existing [A,B], incoming [C,A] gives [C,A,B].
   */
  public void updateVideos(List<ChannelVideoInfo> videos, boolean remove) {
    if (remove) {
      this.videos.clear();
    }
    if (videos != null) {
      // remove duplicates
      if (this.videos.size() > 0) {
        // Compares each incoming item against the current entries with isSame; cost is incoming
        // size times list size.
        List<ChannelVideoInfo> duplicates = findDuplicates(videos);
        for (ChannelVideoInfo duplicate : duplicates) {
          videos.remove(duplicate);
        }
      }
      // Inserting at index 0 keeps the incoming order at the head of the list.
      this.videos.addAll(0, videos);
    }
    notifyDataSetChanged();
  }

  private List<ChannelVideoInfo> findDuplicates(List<ChannelVideoInfo> videos) {
    List<ChannelVideoInfo> duplicates = new ArrayList<>();
    for (ChannelVideoInfo video : videos) {
      if (containsVideo(video)) {
        duplicates.add(video);
      }
    }
    return duplicates;
  }

  private boolean containsVideo(ChannelVideoInfo video) {
    for (ChannelVideoInfo v : videos) {
      if (v.isSame(video)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the stored instance, so removeVideo deletes that element rather than the argument.
   */
  private ChannelVideoInfo findVideo(ChannelVideoInfo video) {
    for (ChannelVideoInfo v : videos) {
      if (v.isSame(video)) {
        return v;
      }
    }
    return null;
  }

  /**
   * Example: existing [A,B], incoming [B,C] gives [A,B,C]; the incoming list loses B.
   */
  public void appendVideos(List<ChannelVideoInfo> videos, boolean remove) {
    if (remove) {
      this.videos.clear();
    }
    if (videos != null) {
      // remove duplicates
      List<ChannelVideoInfo> duplicates = findDuplicates(videos);
      for (ChannelVideoInfo item : duplicates) {
        videos.remove(item);
      }

      this.videos.addAll(videos);
    }
    notifyDataSetChanged();
  }

  // ItemListener

  @Override public void setActiveHolder(ItemViewHolder holder) {
    // Switching to a different holder stops the previous one; passing null stops the current one
    // and leaves none active.
    if (currentHolder != holder) {
      if (currentHolder != null) {
        currentHolder.stopPlayer();
      }
      currentHolder = holder;
    }
  }

  @Override public void openDetail(ItemViewHolder holder) {
    // The inline player is released before the detail screen starts its own playback.
    holder.getPlayerView().releasePlayer(false);
    VideoDetailActivity.start(context, holder.getVideoInfo());
    IntentFilter intentFilter = new IntentFilter(VideoDetailActivity.EXIT_FULLSCREEN_ACTION);
    context.registerReceiver(receiver, intentFilter);
  }

  /**
   * Returns whether a matching entry was found and removed; no data-set change is signalled here.
   */
  public boolean removeVideo(ChannelVideoInfo video) {
    ChannelVideoInfo old = findVideo(video);
    if (old != null) {
      videos.remove(old);
      return true;
    }
    return false;
  }

  public void addVideoFirst(ChannelVideoInfo video) {
    // No duplicate check is made, unlike the bulk update methods.
    videos.add(0, video);
    notifyDataSetChanged();
  }
}
