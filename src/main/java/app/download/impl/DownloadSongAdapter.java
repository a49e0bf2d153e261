package app.download.impl;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsarex.tub.music.two.MainApplication;
import com.melsarex.tub.music.two.R;
import com.melsarex.tub.music.two.custom_view.CornerImageView;

import app.database.entity.MateFileDetails;
import app.ext.context.AdViewHelper;
import app.ui.binding.ItemDownloadMultiSongBinding;
import app.ui.list.BaseListAdapter;
import app.util.ImageLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadSongAdapter extends BaseListAdapter<DownloadSongItem> {
   private int selectedCount;
   @Nullable
   private Function0<Unit> onClickItem;

   // Accessors used by the item click listener.
   public static final int access$getSelectedCount$p(DownloadSongAdapter adapter) {
      return adapter.selectedCount;
   }

   public static final void access$setSelectedCount$p(DownloadSongAdapter adapter, int count) {
      adapter.selectedCount = count;
   }

   @Override
   public int getItemLayout(int viewType) {
      return R.layout.item_download_multi_song;
   }

   @Override
   public void bindItem(@NotNull final View view, @NotNull final DownloadSongItem item, final int position) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(item, "item");
      ItemDownloadMultiSongBinding binding = ItemDownloadMultiSongBinding.bind(view);
      Intrinsics.checkNotNullExpressionValue(binding, "ItemDownloadMultiSongBinding.bind(view)");
      TextView textView = binding.songTile;
      Intrinsics.checkNotNullExpressionValue(textView, "binding.songTile");
      textView.setText(item.getTitle());
      View checkBox = binding.checkBox;
      Intrinsics.checkNotNullExpressionValue(checkBox, "binding.checkBox");
      checkBox.setSelected(item.isSelected());
      textView = binding.contentSizeLabel;
      Intrinsics.checkNotNullExpressionValue(textView, "binding.contentSizeLabel");
      textView.setText(item.getContentSize());
      ImageLoader imageLoader = ImageLoader.INSTANCE;
      CornerImageView imageThumb = binding.imageThumb;
      Intrinsics.checkNotNullExpressionValue(imageThumb, "binding.imageThumb");
      String imageUrl = imageLoader.getThumbnailUrl(item.getThumbnail());
      Resources resources = MainApplication.Companion.getContext().getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "MainApplication.getContext().resources");
      float density = resources.getDisplayMetrics().density;
      imageLoader.loadImage(imageThumb, imageUrl, (int)(density * (float)40));
      RelativeLayout root = binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");

      // Toggles the item's selection and updates the selected count.
      final class ItemClickListener extends Lambda<Unit> implements Function1<View, Unit> {
         ItemClickListener() {
            super(1);
         }

         public final void onClick(@NotNull View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            item.setSelected(!item.isSelected());
            int count;
            if (item.isSelected()) {
               count = DownloadSongAdapter.access$getSelectedCount$p(DownloadSongAdapter.this);
               DownloadSongAdapter.access$setSelectedCount$p(DownloadSongAdapter.this, count + 1);
               DownloadSongAdapter.access$getSelectedCount$p(DownloadSongAdapter.this);
            } else {
               count = DownloadSongAdapter.access$getSelectedCount$p(DownloadSongAdapter.this);
               DownloadSongAdapter.access$setSelectedCount$p(DownloadSongAdapter.this, count - 1);
               DownloadSongAdapter.access$getSelectedCount$p(DownloadSongAdapter.this);
            }

            DownloadSongAdapter.this.notifyItemChanged(position);
            Function0<Unit> callback = DownloadSongAdapter.this.getOnClickItem();
            if (callback != null) {
               callback.invoke();
            }

         }

         @Override
         public Unit invoke(View clicked) {
            this.onClick(clicked);
            return Unit.INSTANCE;
         }
      }
      AdViewHelper.setOnClick(root, new ItemClickListener());
   }

   public final void toggleSelectAll() {
      Function0<Unit> callback;
      if (this.getItemCount() == this.getSelectedCount()) {
         Iterator iterator = this.getItems().iterator();

         while(iterator.hasNext()) {
            ((DownloadSongItem)iterator.next()).setSelected(false);
         }

         this.selectedCount = 0;
      } else {
         Iterator iterator = this.getItems().iterator();

         while(iterator.hasNext()) {
            ((DownloadSongItem)iterator.next()).setSelected(true);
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
      Iterator iterator = this.getItems().iterator();

      while(iterator.hasNext()) {
         DownloadSongItem songItem = (DownloadSongItem)iterator.next();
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
