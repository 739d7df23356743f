/*
 * Wraps Glide loads of URLs, Uris and resource IDs into image views, with optional top-corner
 * rounding, full rounding or circle cropping. Each context-based method first checks isDestroy(),
 * and if it returns true the load is skipped. setImages() instead loads through the application
 * instance, so that check is not made.
 */
package com.tellarix.compass.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.tellarix.compass.CApplication

/**
 *Description :封装Glide的加载图片工具类
 */
class GlideUtils {
    companion object {
        /**
         * 加载普通网络图片
         *
         * @param context
         * @param url
         * @param imageView
         */
        fun loadImage(context: Context, url: String, imageView: ImageView) {
            // Returns without loading when the context is null or a finishing or destroyed
            // Activity.
            if (isDestroy(context)) {
                return
            }

            Glide.with(context)
                .load(url)
                .into(imageView)
        }

        /**
         * 加载本地图片资源
         *
         * @param context
         * @param res
         * @param imageView
         */
        fun loadImage(context: Context, res: Int, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            Glide.with(context)
                .load(res)
                .into(imageView)
        }

        /**
         * 加载圆角网络图片（只支持上边两个圆角）
         *
         * @param context
         * @param url
         * @param round
         * @param imageView
         */
        fun loadTopRoundImage(context: Context, url: String, round: Float, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            // CenterCrop runs before the corner transform, so the image first fills the view and
            // then has its corners cut. GranularRoundedCorners takes top-left, top-right,
            // bottom-right and bottom-left radii, so (round, round, 0, 0) rounds only the top two
            // corners.
            Glide.with(context)
                .load(url)
                .transform(
                    CenterCrop(),
                    GranularRoundedCorners(round, round, 0F, 0F)
                )
                .into(imageView)
        }

        /**
         * 加载圆角本地资源图片
         *
         * @param context
         * @param res
         * @param round
         * @param imageView
         */
        fun loadTopRoundImage(context: Context, res: Int, round: Float, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            Glide.with(context)
                .load(res)
                .transform(
                    CenterCrop(),
                    GranularRoundedCorners(round, round, 0F, 0F)
                )
                .into(imageView)
        }

        /**
         * 加载圆角网络图片
         *
         * @param context
         * @param url
         * @param round
         * @param imageView
         */
        fun loadRoundImage(context: Context, url: String, round: Float, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            // All four radii equal round; for example, 8f gives every corner an 8-pixel radius on
            // the cropped bitmap.
            Glide.with(context)
                .load(url)
                .transform(
                    CenterCrop(),
                    GranularRoundedCorners(round, round, round, round)
                )
                .into(imageView)
        }

        /**
         * 加载圆形图片
         *
         * @param context
         * @param url
         * @param imageView
         */
        fun loadCircleImage(context: Context, url: String, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            // CircleCrop crops the image to a circle; no CenterCrop is applied before it.
            Glide.with(context)
                .load(url)
                .transform(CircleCrop())
                .into(imageView)
        }

        fun loadCircleImage(context: Context, url: Uri, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            Glide.with(context)
                .load(url)
                .transform(CircleCrop())
                .into(imageView)
        }

        /**
         * Skips both the memory cache and the disk cache, so each call fetches the image again
         * from the Uri. This lets a changed image saved under the same Uri show up.
         */
        fun loadCircleImageSkipCache(context: Context, url: Uri, imageView: ImageView) {
            if (isDestroy(context)) {
                return
            }

            Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(CircleCrop())
                .into(imageView)
        }


        //判断页面是否被销毁了
        fun isDestroy(mContext: Context?): Boolean {
            // A null context counts as destroyed, so callers skip the load.
            return if (mContext == null) {
                true
            } else if (mContext is Activity) { // 获取上下文对象的宿主 activity
                // Only an Activity can count as destroyed; any other Context, such as the
                // application, returns false.
                return mContext.isFinishing || mContext.isDestroyed
            } else {
                false
            }
        }

        /**
         * A null view is ignored; loading through the application instance ties the request to the
         * application rather than to a screen.
         */
        fun setImages(src: Int, imageView: ImageView?) {
            if (imageView != null) {
                Glide.with(CApplication.instance).load(src).into(imageView)
            }
        }
    }
}
