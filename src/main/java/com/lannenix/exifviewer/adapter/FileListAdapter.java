/*
 * Binds FileListData rows to the file_row layout, reusing row views through a FileListHolder
 * stored as each view's tag. A row whose data has no image shows a progress bar and starts an
 * ImageGetTask. That task looks the path up in ImageCache, and otherwise decodes a reduced bitmap
 * in the background and caches it. The path written into the preview view's tag before the task
 * starts lets the finished task tell whether the row still shows the same file.
 */
package com.lannenix.exifviewer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannenix.exifviewer.ImageCache;
import com.lannenix.exifviewer.R;
import com.lannenix.exifviewer.data.FileListData;
import com.lannenix.exifviewer.textview.FileNameTextView;

import java.util.List;

/**
 * ファイルリストアダプタ
 *
 */
public class FileListAdapter extends ArrayAdapter<FileListData> {
    private LayoutInflater inflater; // レイアウトインフレータ
    private Context context; // コンテキスト

    /**
     * コンストラクタ
     *
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public FileListAdapter(Context context, int textViewResourceId,
                           List<FileListData> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListHolder holder;
        FileListData data = getItem(position);

        // Inflation and findViewById run only for new rows; a recycled convertView brings back its
        // holder through the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_row, null);

            holder = new FileListHolder();
            holder.imgMini = (ImageView) convertView.findViewById(R.id.imgMini);
            holder.imgGps = (ImageView) convertView.findViewById(R.id.imgGps);
            holder.imgThumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);
            holder.txtFileName = (FileNameTextView) convertView.findViewById(R.id.txtFileName);
            holder.prbWait = (ProgressBar) convertView.findViewById(R.id.prbWait);

            convertView.setTag(holder);
        } else {
            holder = (FileListHolder) convertView.getTag();
        }

        // Every field is reassigned on each call, including clearing the icons with null, because
        // a recycled row still shows the previous item's values.
        holder.txtFileName.setText(data.getFileName());
        holder.txtFileName.setFullPath(data.getFullPath());
        holder.txtFileName.setDirectoryFlg(data.isDirectory());

        if (data.hasGps()) {
            holder.imgGps.setImageResource(R.drawable.icon_gps);
        } else {
            holder.imgGps.setImageBitmap(null);
        }
        if (data.hasThumbnail()) {
            holder.imgThumbnail.setImageResource(R.drawable.icon_thumbnail);
        } else {
            holder.imgThumbnail.setImageBitmap(null);
        }

        // With no preloaded image, the blank placeholder is set and hidden behind the progress bar
        // until the task delivers a result.
        if (data.getImage() == null) {
            holder.prbWait.setVisibility(View.VISIBLE);
            holder.imgMini.setVisibility(View.GONE);
            holder.imgMini.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.blank));
            try {
                // The tag must be set before the task is built, because its constructor reads it.
                // A later getView for another item on this recycled row overwrites the tag, so the
                // older task's result is then ignored.
                holder.imgMini.setTag(data.getFullPath());
                ImageGetTask task = new ImageGetTask(holder.imgMini, holder.prbWait);
                task.execute(data.getFullPath());
            } catch (Exception e) {
                holder.prbWait.setVisibility(View.GONE);
                holder.imgMini.setVisibility(View.VISIBLE);
                holder.imgMini.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.icon_failure));
            }
        } else {
            // A preloaded bitmap is shown directly and no task is started.
            holder.prbWait.setVisibility(View.GONE);
            holder.imgMini.setVisibility(View.VISIBLE);
            holder.imgMini.setImageBitmap(data.getImage());
        }

        return convertView;
    }

    /**
     * 最適化ファイルリストホルダ
     *
     */
    static class FileListHolder {
        /**
         * Caches the row's child views so findViewById runs only when a row is inflated.
         */
        ImageView imgGps;
        ImageView imgMini;
        ImageView imgThumbnail;
        ProgressBar prbWait;
        FileNameTextView txtFileName;
    }

    /**
     * 非同期画像表示タスク<br>
     * Loads a small preview off the UI thread, using ImageCache first and decoding the file
     * only when the cache has nothing for the path.
     */
    class ImageGetTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Shared between the bounds-only pass and the real decode in doInBackground.
         */
        BitmapFactory.Options options; // 処理オプション
        private String tag; // タグ
        private ImageView image; // 表示イメージ
        private ProgressBar progress; // プログレスバー

        /**
         * コンストラクタ
         *
         * @param _image
         * @param _progress
         */
        public ImageGetTask(ImageView _image, ProgressBar _progress) {
            image = _image;
            progress = _progress;
            // Snapshot of the path the view was tagged with when the task was created;
            // onPostExecute compares it with the view's tag at that later time.
            tag = image.getTag().toString();
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            String fullpath = params[0];
            Bitmap bitmap = ImageCache.getImage(fullpath);
            if (bitmap == null) {
                options = new BitmapFactory.Options();
                // The first pass only fills options.outWidth and outHeight; no pixels are decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fullpath, options);

                // The sample size is the larger of the width/80 and height/60 ratios. A 3264x2448
                // photo gives ws=40 and hs=40, so sample is 40. For an image under 80x60 both
                // divisions give 0, which the decoder treats like 1.
                int ws = options.outWidth / 80;
                int hs = options.outHeight / 60;
                int sample = Math.max(ws, hs);

                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                options.inPurgeable = true;
                bitmap = BitmapFactory.decodeFile(fullpath, options);

                // The result is stored under its path so later rows for the same file skip
                // decoding.
                ImageCache.setImage(fullpath, bitmap);
            }

            return bitmap;
        }

        /*
         * (非 Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // The result is applied only when the view still carries this task's path; otherwise
            // the row has been reused for another file, whose own task will update it. A null
            // result means decoding failed, and the failure icon is shown instead.
            if (tag.equals(image.getTag())) {
                if (result != null) {
                    image.setImageBitmap(result);
                } else {
                    image.setImageDrawable(context.getResources()
                            .getDrawable(R.drawable.icon_failure));
                }
                progress.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }
        }
    }
}
