package app.download.impl;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsarex.tub.music.two.MainApplication;
import com.melsarex.tub.music.two.R;

import app.database.entity.MateFileDetails;
import app.ext.context.AdViewHelper;
import app.ui.binding.ItemDownloadMultiSongBinding;
import app.ui.list.BaseListAdapter;
import app.util.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class DownloadSongAdapter extends BaseListAdapter<DownloadSongItem> {
   private int selectedCount;
   @Nullable
   private Function0<Unit> onClickItem;

   @Override
   public int getItemLayout(int viewType) {
      return R.layout.item_download_multi_song;
   }

   @Override
   public void bindItem(@NotNull final View view, @NotNull final DownloadSongItem item, final int position) {
      ItemDownloadMultiSongBinding binding = ItemDownloadMultiSongBinding.bind(view);
      binding.songTile.setText(item.getTitle());
      binding.checkBox.setSelected(item.isSelected());
      binding.contentSizeLabel.setText(item.getContentSize());
      ImageLoader imageLoader = ImageLoader.INSTANCE;
      String imageUrl = imageLoader.getThumbnailUrl(item.getThumbnail());
      Resources resources = MainApplication.Companion.getContext().getResources();
      float density = resources.getDisplayMetrics().density;
      imageLoader.loadImage(binding.imageThumb, imageUrl, (int)(density * 40));
      RelativeLayout root = binding.getRoot();

      // Toggles the item's selection and updates the selected count.
      AdViewHelper.setOnClick(root, clicked -> {
         item.setSelected(!item.isSelected());
         if (item.isSelected()) {
            selectedCount++;
         } else {
            selectedCount--;
         }

         notifyItemChanged(position);
         Function0<Unit> callback = getOnClickItem();
         if (callback != null) {
            callback.invoke();
         }

         return Unit.INSTANCE;
      });
   }

   public final void toggleSelectAll() {
      Function0<Unit> callback;
      if (this.getItemCount() == this.getSelectedCount()) {
         for (DownloadSongItem songItem : this.getItems()) {
            songItem.setSelected(false);
         }

         this.selectedCount = 0;
      } else {
         for (DownloadSongItem songItem : this.getItems()) {
            songItem.setSelected(true);
         }

         this.selectedCount = this.getItems().size();
      }

      this.notifyDataSetChanged();
      callback = this.onClickItem;
      if (callback != null) {
         callback.invoke();
      }

   }

   public final int getSelectedCount() {
      return this.selectedCount;
   }

   @Nullable
   public final Function0<Unit> getOnClickItem() {
      return this.onClickItem;
   }

   @NotNull
   public final ArrayList<MateFileDetails> getSelectedFiles() {
      ArrayList<MateFileDetails> selectedFiles = new ArrayList<>();
      for (DownloadSongItem songItem : this.getItems()) {
         if (songItem.isSelected()) {
            selectedFiles.add(songItem.getFileDetails());
         }
      }

      return selectedFiles;
   }

   public final void setOnClickItem(@Nullable Function0<Unit> onClickItem) {
      this.onClickItem = onClickItem;
   }
}
