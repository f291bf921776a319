/*
 * Starts Android share sheets for plain text or for a PNG copied out of assets. For an image, the
 * asset is decoded into a Bitmap, written to the root of external storage, and shared as a file
 * Uri. startShareImage and startShareText2 ask the package manager for every activity that handles
 * ACTION_SEND. They keep only the activities whose class name is in targetApp, give each one its
 * own explicit intent, and pass those intents to a chooser. startShareText opens a plain chooser
 * at once and only logs what resolves.
 */
package com.alvebex.yunshisheng.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * The only state is the constant targetApp array, so the methods need no call order.
 */
object ShareUtil {

    //可分享的目标：微信好友，微信朋友圈，qq
    val targetApp = arrayOf(
        "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mobileqq.activity.JumpActivity")

    /**
     * 文字分享  系统面板形式
     * activity
     * default android intent.action send share to app is text
     */
    fun startShareText(activity: Activity, string: String) {
        // No component is set, so every app that accepts text/plain sends is offered.
        val it = Intent()
        it.action = Intent.ACTION_SEND
        it.type = "text/plain"
        it.putExtra(Intent.EXTRA_SUBJECT, "爱享家下载链接")
        it.putExtra(Intent.EXTRA_TEXT, string)

        val chooserIntent = Intent.createChooser(it, "分享爱享家下载链接")
        // The chooser starts before the query below, so the logged list never changes what the
        // user sees.
        activity.startActivity(chooserIntent)

        // 获取手机上可以分享的app列表
        try {
            // The query uses chooserIntent rather than it, so the results are the activities that
            // handle the chooser action.
            val resInfo = activity.packageManager
                .queryIntentActivities(chooserIntent, 0)
            if (!resInfo.isEmpty()) {
                for (info in resInfo) {
                    val activity = info.activityInfo
                    println("package = " + activity.packageName + ", activity = " + activity.name)
                    Log.e("分享结果", "" + activity.name)
                }

            }
        } catch (e: Exception) {
            // Reaching this catch does not cancel the share sheet, which was already started
            // above.
            Log.e("分享结果", "Unable to share image, " + " logs : " + e.toString())

        }

    }

    /**
     * 图片分享  系统面板形式
     * activity
     * default android intent.action send share to app is image png
     */
    fun startShareImage(activity: Activity) {
        //从assets下读取图片显示
        val bitmap = ShareUtil.getImageFromAssetsFile(activity, "img_share.png")
        //保存bitmap到到本地
        val imageUri = ShareUtil.saveBitmap(bitmap!!, "share.png")
        val share_intent = Intent(Intent.ACTION_SEND)
        // 设置分享内容的类型
        share_intent.type = "image/*"
        // 添加分享内容
        share_intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        // 获取手机上可以分享的app列表
        try {
            val resInfo = activity.packageManager
                .queryIntentActivities(share_intent, 0)
            if (!resInfo.isEmpty()) {
                val targeted_share_intents = ArrayList<Intent>()
                for (resolveinfo in resInfo) {
                    // A new intent is built for each activity so that each explicit component
                    // carries its own extras.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/*"
                    val activity = resolveinfo.activityInfo
                    //分享目标app的包名和类名
                    println("我的包package = " + activity.packageName + ", activity = "
                            + activity.name)
                    // bo turns true only on an exact match between the full activity class name
                    // and a targetApp entry. Package names are never compared.
                    var bo = false
                    for (item in targetApp) {
                        if (item == activity.name) {
                            bo = true
                            break
                        }
                    }
                    if (bo) {
                        //只保留目标app的分享入口
                        intent.component = ComponentName(activity.packageName,
                            activity.name)
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
                        targeted_share_intents.add(intent)
                    }
                }
                // If no resolved activity matched targetApp, the plain share intent opens the
                // chooser with every app that handles it.
                // Otherwise the first match becomes the chooser's main intent and the rest are
                // offered as extra initial intents.
                val chooserIntent = Intent.createChooser(
                    if (targeted_share_intents.isEmpty()) share_intent else targeted_share_intents.removeAt(0), "分享商品")
                // After removeAt(0), a single match leaves an empty EXTRA_INITIAL_INTENTS array,
                // and three matches leave two.
                if (chooserIntent != null) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targeted_share_intents.toTypedArray<Parcelable>())
                    activity.startActivity(chooserIntent)

                }
            }
        } catch (e: Exception) {
            Log.e("分享结果", "Unable to share image, " + " logs : " + e.toString())

        }

    }

    /**
     * 文字分享  系统面板形式
     */
    fun startShareText2(activity: Activity, string: String) {
        // This follows the same filtering as startShareImage, but no chooser is shown before the
        // query.
        val shareIntent = Intent(Intent.ACTION_SEND)
        // 设置分享内容的类型
        shareIntent.type = "text/plain"

        // 添加分享内容
        shareIntent.putExtra(Intent.EXTRA_TEXT, string)

        // 获取手机上可以分享的app列表
        try {
            val resInfo = activity.packageManager
                .queryIntentActivities(shareIntent, 0)
            // An empty result ends the method silently, with no chooser and no log.
            if (!resInfo.isEmpty()) {
                val targeted_share_intents = ArrayList<Intent>()
                for (resolveinfo in resInfo) {
                    val intent = Intent(Intent.ACTION_SEND)
                    //分享   text/plain model
                    intent.type = "text/plain"
                    val activity = resolveinfo.activityInfo
                    //分享目标app的包名和类名
                    println("我的包package = " + activity.packageName + ", activity = "
                            + activity.name)
                    var bo = false
                    for (item in targetApp) {
                        if (item == activity.name) {
                            bo = true
                            break
                        }
                    }
                    if (bo) {
                        //只保留目标app的分享入口
                        intent.component = ComponentName(activity.packageName,
                            activity.name)
                        // The text is put on each explicit intent, because those intents do not
                        // copy extras from shareIntent.
                        intent.putExtra(Intent.EXTRA_TEXT, string)
                        targeted_share_intents.add(intent)
                    }
                }
                // Same rule as the image share: with no matching activity, the plain text intent
                // opens the chooser. With three matches, one becomes the main intent and two
                // go into EXTRA_INITIAL_INTENTS.
                val chooserIntent = Intent.createChooser(
                    if (targeted_share_intents.isEmpty()) shareIntent else targeted_share_intents.removeAt(0), "分享到")
                if (chooserIntent != null) {
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targeted_share_intents.toTypedArray<Parcelable>())
                    // With no targetApp match, the chooser wraps shareIntent and lists every text
                    // handler.
                    activity.startActivity(chooserIntent)

                }
            }
        } catch (e: Exception) {
            Log.e("分享结果", "Unable to share image, " + " logs : " + e.toString())

        }

    }


    /**
     * 从Assets中读取图片
     * context
     * fileName
     */
    fun getImageFromAssetsFile(context: Context, fileName: String): Bitmap? {
        // This stays null when opening the asset throws IOException.
        var image: Bitmap? = null
        val am = context.resources.assets
        try {
            val `is` = am.open(fileName)
            // decodeStream returns null without throwing when the bytes are not a decodable image.
            image = BitmapFactory.decodeStream(`is`)
            `is`.close()

        } catch (e: IOException) {
            e.printStackTrace()

        }

        // A null result makes startShareImage throw at its bitmap!!.
        return image

    }

    /**
     * 保存到本地图片
     * bm
     */
    private fun saveBitmap(bm: Bitmap, picName: String): Uri? {
        try {
            // The file sits directly under the external storage root, so each call with
            // "share.png" reuses and overwrites the same file.
            val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + picName
            Log.e("图片路径", path)
            val f = File(path)
            // An existing file is kept and then truncated by FileOutputStream, so its old contents
            // never leak into the new image.
            if (!f.exists()) {
                f.parentFile.mkdirs()
                f.createNewFile()

            }
            val out = FileOutputStream(f)
            // PNG is lossless, so Android ignores the quality value 90.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()
            return Uri.fromFile(f)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()

        } catch (e: IOException) {
            e.printStackTrace()

        }
        // Null is returned only after a caught FileNotFoundException or IOException. Other
        // exceptions propagate to the caller.
        return null

    }


}
