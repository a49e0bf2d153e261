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

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\t\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b \u0010\u0010J\u0017\u0010\u0005\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006J'\u0010\u000b\u001a\u00020\n2\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\r\u0010\r\u001a\u00020\u0003\u00a2\u0006\u0004\b\r\u0010\u000eJ\r\u0010\u000f\u001a\u00020\n\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u001d\u0010\u0014\u001a\u0012\u0012\u0004\u0012\u00020\u00120\u0011j\b\u0012\u0004\u0012\u00020\u0012`\u0013\u00a2\u0006\u0004\b\u0014\u0010\u0015R\u0016\u0010\u0017\u001a\u00020\u00038\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0005R*\u0010\u001f\u001a\n\u0012\u0004\u0012\u00020\n\u0018\u00010\u00188\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0019\u0010\u001a\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001e\u00a8\u0006!"},
   d2 = {"Ld/b/a/a/a/m/c/d;", "Ld/b/a/a/a/d/a;", "Ld/b/a/a/a/m/c/c;", "", "position", "I", "(I)I", "Landroid/view/View;", "view", "item", "Lh/j2;", "R", "(Landroid/view/View;Ld/b/a/a/a/m/c/c;I)V", "S", "()I", "Q", "()V", "Ljava/util/ArrayList;", "Ld/g/a/a/a/f/f;", "Lkotlin/collections/ArrayList;", "U", "()Ljava/util/ArrayList;", "e", "selectedCount", "Lkotlin/Function0;", "d", "Lh/b3/v/a;", "T", "()Lh/b3/v/a;", "V", "(Lh/b3/v/a;)V", "onClickItem", "<init>", "app_release"}, k = 1, mv = {1, 4, 2})
*/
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
      AdViewHelper.setOnClickNoDouble(root, new ItemClickListener());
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
