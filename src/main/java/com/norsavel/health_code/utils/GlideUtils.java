/*
 * Starts Glide image loads into ImageViews with one shared set of options: empty_picture as
 * placeholder and error drawable, memory cache kept on, DiskCacheStrategy.ALL and normal priority.
 * The three load overloads and loader first look at the ImageView's own context. When it is an
 * Activity that is still running, the request is bound to that Activity; when that Activity is
 * finishing, nothing loads; otherwise the caller's Context or Application is used.
 * loadIntoUseFitWidth resizes the view once the drawable arrives. The loadCirclePic overloads
 * funnel into one four-argument version that crops to a circle.
 */
package com.norsavel.health_code.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norsavel.health_code.R;

public class GlideUtils {

    /**
     * 加载图片,ImageView所在Activity存在时跟随Activity的生命周期,否则跟随context
     */
    public static void load(Context context, ImageView imageView, String url){
        // A null view ends the call quietly, with no request started.
        if (imageView == null) {
            return;
        }
        Context wrapper = imageView.getContext();
        Activity activity = null;

        // Only a view whose context is itself an Activity takes the Activity branch. A view whose
        // context merely wraps one, such as a ContextThemeWrapper, leaves activity null and falls
        // back to the passed context. A finishing Activity returns early, so no load starts for a
        // screen that is closing.
        if (wrapper instanceof ContextWrapper) {
            if (wrapper instanceof Activity) {
                activity = (Activity) wrapper;
                if (activity.isFinishing()) return;
            }
        }
        if (activity != null) {
            // DiskCacheStrategy.ALL caches both the fetched source data and the decoded result on
            // disk, and skipMemoryCache(false) keeps the memory cache in use, so a repeated URL
            // normally loads without a new fetch.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Binding to the Activity lets Glide pause the request when the Activity stops and
            // clear it when the Activity is destroyed.
            Glide.with(activity).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // The request follows whatever lifecycle the passed context gives Glide; an
            // Application context makes it live as long as the app rather than the screen.
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }


    /**
     * Same flow as the URL overload of load, except that the fallback is the Application, so loads
     * for views outside an Activity follow the app's lifecycle.
     */
    public static void loader(Application app, ImageView imageView, String url) {
        if (imageView == null) return;
        Context wrapper = imageView.getContext();
        Activity activity = null;
        if (wrapper instanceof ContextWrapper) {
            if (wrapper instanceof Activity) {
                activity = (Activity) wrapper;
                if (activity.isFinishing()) return;
            }
        }
        if (activity != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(activity).load(url).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(app).load(url).apply(options).into(imageView);
        }

    }

    /**
     * 加载资源图片,ImageView所在Activity存在时跟随Activity的生命周期,否则跟随context
     */
    public static void load(final Context context, final ImageView imageView, int id){
        if (imageView == null) {
            return;
        }
        Context wrapper = imageView.getContext();
        Activity activity = null;

        if (wrapper instanceof ContextWrapper) {
            if (wrapper instanceof Activity) {
                activity = (Activity) wrapper;
                if (activity.isFinishing()) return;
            }
        }
        if (activity != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Loads a drawable resource id instead of a URL, with the same Activity check and
            // options.
            Glide.with(activity).load(id).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context).load(id).apply(options).into(imageView);
        }
    }

    public static void init(Context context){
    }

    /**
     * 加载defaultUrl,resId未使用,ImageView所在Activity存在时跟随Activity的生命周期
     */
    public static void load(final Context context, final ImageView imageView, final int resId, String defaultUrl){
        if (imageView == null) {
            return;
        }
        Context wrapper = imageView.getContext();
        Activity activity = null;

        if (wrapper instanceof ContextWrapper) {
            if (wrapper instanceof Activity) {
                activity = (Activity) wrapper;
                if (activity.isFinishing()) return;
            }
        }
        if (activity != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // A null defaultUrl makes Glide fail the load, so the empty_picture error drawable is
            // shown.
            Glide.with(activity).load(defaultUrl).apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.empty_picture)
                    .error(R.drawable.empty_picture)
                    .skipMemoryCache(false)
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(context).load(defaultUrl).apply(options).into(imageView);
        }
    }

    /**
     * 重新计算View的大小:宽度为View的内容宽度,高度为图片的实际高度
     */
    public static void loadIntoUseFitWidth(final Context context, String imgUrl, final ImageView imageView){
        // Unlike the load helpers, this makes no null check and no Activity check. imageView must
        // be non-null because the listener reads it, and the request follows the passed context.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.empty_picture)
                .error(R.drawable.empty_picture)
                .skipMemoryCache(false)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(imgUrl).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // getLayoutParams() is null until the view has parameters, for example
                        // before it is added to a parent, and in that case the next lines throw.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // The width is the view's current width, padding included, so the content
                        // keeps its width over repeated loads. It is only meaningful after layout:
                        // before the first layout getWidth() is 0.
                        params.width = imageView.getWidth();
                        // The height is the bitmap's own pixel height, not scaled to the new
                        // width. For example, a 1000x500 bitmap in a 360px-wide view still gets a
                        // height of 500. A GIF or another drawable without a bitmap gives its
                        // intrinsic height.
                        params.height = resource instanceof BitmapDrawable
                                ? ((BitmapDrawable) resource).getBitmap().getHeight() : resource.getIntrinsicHeight();
                        // setLayoutParams requests a new layout so the changed width and height
                        // take effect.
                        imageView.setLayoutParams(params);
                        return false;
                    }
                })
                .into(imageView);
    }
    /**
     * 动态加载圆形图片
     */
    public static void loadCirclePic(final Object imgUrl, final ImageView imageView) {
        // Uses empty_head_picture as the error drawable.
        loadCirclePic(imgUrl, imageView, R.drawable.empty_head_picture);
    }

    /**
     * 动态加载圆形图片
     */
    public static void loadCirclePic(final Object imgUrl, final ImageView imageView, int error) {
        // Passes the same id as both the placeholder and the error drawable.
        loadCirclePic(imgUrl, imageView, error, error);
    }

    /**
     * 动态加载圆形图片,占位图最终为empty_head_picture
     */
    public static void loadCirclePic(final Object imgUrl, final ImageView imageView, int placeholder, int error) {
        // dontAnimate shows the result without a cross-fade, and CircleCrop crops the image to a
        // circle.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholder)
                .error(error)
                .transform(new CircleCrop())
                .placeholder(R.drawable.empty_head_picture)
                .skipMemoryCache(false)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The request is tied to the ImageView's own context, so imageView must be non-null, and
        // no finishing-Activity check is made here.
        Glide.with(imageView.getContext()).load(imgUrl)
                .apply(options)
                .into(imageView);
    }
}
