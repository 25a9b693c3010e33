/*
 * Plays gift animations in SVGA format one at a time inside a container, pulling the next item
 * from the chat room fragment when no document is given. A document is decoded from its cached
 * file if one exists. Otherwise it is downloaded, or streamed from its URL when storage permission
 * is missing or the download fails. isLoading serialises playback: it is set when a load starts
 * and cleared when the animation finishes, pauses or fails, and startAnimationList polls it to
 * start the next item or to reset after a stall. The static helpers play a separate one-shot
 * animation for the gift button from the app assets.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.chatroom.fragment.ChatRoomMessageNewFragment;
import com.netease.nim.uikit.chatroom.widget.DownOneloadUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SvgaGiftManager {
  public FrameLayout flGiftContent;
  public Context context;
  public DownOneloadUtils mDownloadUtils;
  public Map<String, SVGAVideoEntity> mSVGAVideoEntityMap;
  public SVGAImageView mSVGAImageView;
  public ChatRoomMessageNewFragment firstFragment;
  public SVGAParser mSvgaParser;
  /**
   * True from the start of a load until the animation finishes, pauses or fails; while it is set,
   * loadAnimation ignores new requests.
   */
  public boolean isLoading = false;
  public String mDocument;
  /**
   * The document already retried once after a cached-file parse error; cleared when any parse
   * succeeds.
   */
  private String mRetriedDocument;
  /**
   * Consecutive startAnimationList calls made while a load was in progress.
   */
  public int refreshCount = 0;//刷新次数

  public SvgaGiftManager(Context context, ChatRoomMessageNewFragment firstFragment, FrameLayout flGiftContent) {
    this.firstFragment = firstFragment;
    this.flGiftContent = flGiftContent;
    this.context = context;
  }

  /**
   * 加载并播放礼物动画
   */
  public void loadAnimation(String document) {
    if (firstFragment == null) {
      return;
    }
    // A call made while loading is dropped, not queued; startAnimationList calls again later.
    if (isLoading) {
      return;
    }
    mDocument = "";
    if (TextUtils.isEmpty(document)) {
      // An empty argument pulls the next queued animation from the fragment; if that is also
      // empty, nothing plays and isLoading stays false.
      mDocument = firstFragment.setBigGift();
    } else {
      mDocument = document;
    }
    if (TextUtils.isEmpty(mDocument)) {
      isLoading = false;
      return;
    }
    isLoading = true;
    // The view is created once and reused; onError and the stall reset null it so that the next
    // load builds a fresh one and replaces the container's children.
    if (mSVGAImageView == null) {
      SVGAParser.Companion.shareParser().init(context);
      mSVGAImageView = new SVGAImageView(context);
      mSVGAImageView.setLoops(1);
      flGiftContent.removeAllViews();
      flGiftContent.addView(mSVGAImageView);
    }
    flGiftContent.setVisibility(View.VISIBLE);
    try {
      if (mSvgaParser == null) {
        mSvgaParser = SVGAParser.Companion.shareParser();
      }
      // Must run after the view exists, because setParseCompletion registers the playback callback
      // on it.
      SVGAParser.ParseCompletion parseCompletion = setParseCompletion();
      File file = DownOneloadUtils.getFile(mDocument);
      if (file.exists()) {
        FileInputStream inputStream = new FileInputStream(file);
        mSvgaParser.decodeFromInputStream(inputStream, "", parseCompletion, true);
      } else {
        downSvgaPic(mDocument, parseCompletion);
      }
    } catch (Exception e) {
      // isLoading stays true here, so a later stall reset in startAnimationList is what allows
      // loading again.
      flGiftContent.setVisibility(View.INVISIBLE);
      e.printStackTrace();
    }
  }

  //释放内存
  public void onDestroy() {
    if (mSVGAImageView != null) {
      mSVGAImageView.stopAnimation();
      flGiftContent.removeAllViews();
    }
  }

  /**
   * 从网络地址解析动画
   *
   * @param parseCompletion
   */
  public void playUrl(SVGAParser.ParseCompletion parseCompletion) {
    try {
      // Uses the current mDocument as the URL; a malformed URL only prints the stack trace, and no
      // completion callback fires.
      mSvgaParser.decodeFromURL(new URL(mDocument), parseCompletion);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }


  @NotNull
  public SVGAParser.ParseCompletion setParseCompletion() {
    SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
      @Override
      public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
        mRetriedDocument = null;
        if (mSVGAImageView != null) {
          mSVGAImageView.setVideoItem(svgaVideoEntity);
          mSVGAImageView.startAnimation();
        }
      }

      @Override
      public void onError() {
        // Drops the view so that the retry, or the next load, starts with a new one.
        if (mSVGAImageView != null) {
          mSVGAImageView.stopAnimation();
          mSVGAImageView = null;
        }
        isLoading = false;
        flGiftContent.setVisibility(View.INVISIBLE);
        try {
          File file = DownOneloadUtils.getFile(mDocument);
          // A cached file that fails to parse is treated as corrupt. It is deleted and the load is
          // retried, which now goes to download or URL. This retry happens only once per document
          // until a parse succeeds; a second failure deletes the file and stops.
          if (file.exists() && !mDocument.equals(mRetriedDocument)) {//SVGA解析失败删除
            mRetriedDocument = mDocument;
            file.delete();
            loadAnimation(mDocument);
          } else {
            file.delete();
            ToastUtils.showShort("show error");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    // Finish and pause both end playback the same way, hiding the container and clearing isLoading
    // so the next load can proceed.
    mSVGAImageView.setCallback(new SVGACallback() {
      @Override
      public void onFinished() {
        mDocument = "";
        isLoading = false;
        flGiftContent.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onPause() {
        mDocument = "";
        isLoading = false;
        flGiftContent.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onRepeat() {
      }

      @Override
      public void onStep(int i, double v) {
      }
    });
    return parseCompletion;
  }

  //下载动画文件
  private void downSvgaPic(String document, SVGAParser.ParseCompletion parseCompletion) {
    // Without write permission there is no local file to create, so the animation is streamed from
    // its URL instead.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//没有获取权限
      playUrl(parseCompletion);
      return;
    }
    // Later downloads reuse the listener built on the first call; its callbacks act on the current
    // fields, such as mDocument and mSVGAImageView.
    if (mDownloadUtils != null) {
      mDownloadUtils.startDownload(document);
      return;
    }
    mDownloadUtils = new DownOneloadUtils(new DownOneloadUtils.DownloadStateListener() {
      @Override
      public void onFailed() {
        playUrl(parseCompletion);
      }

      @Override
      public void onFinish(File file) {
        if (file.exists()) {
          try {
            FileInputStream inputStream = new FileInputStream(file);
            mSvgaParser.decodeFromInputStream(inputStream, "", parseCompletion, true);
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
        } else {
          playUrl(parseCompletion);
        }
      }
    });
    mDownloadUtils.startDownload(document);
  }

  public void startAnimationList() {
    // While the manager is idle, starts the next queued item. While busy, the tenth consecutive
    // busy call (refreshCount reaches 10) treats playback as stuck, resets the view and state, and
    // reloads the current document, or the next queued one if none is set.
    if (!isLoading) {
      refreshCount = 0;
      loadAnimation("");
    } else {
      refreshCount++;
      //状态不对时刷新
      if (refreshCount > 9) {
        refreshCount = 0;
        if (mSVGAImageView != null) {
          mSVGAImageView.stopAnimation();
          mSVGAImageView = null;
        }
        isLoading = false;
        flGiftContent.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(mDocument)) {
          loadAnimation(mDocument);
          mDocument = "";
        } else {
          loadAnimation("");
        }
      }
    }
  }
  /**
   * 礼物按钮动画
   */
  public static void showGiftBtAnim(FrameLayout mMSvga, Context context, ImageView ivGift) {
    // Shows the container, plays the button animation once, and on finish hides the container and
    // shows the static gift icon again.
    mMSvga.setVisibility(View.VISIBLE);
    SVGAImageView animationView = new SVGAImageView(context);
    animationView.setLoops(1);
    mMSvga.removeAllViews();
    loadAnimation(animationView, ivGift);
    mMSvga.addView(animationView);
    animationView.setCallback(new SVGACallback() {
      @Override
      public void onFinished() {
        mMSvga.setVisibility(View.GONE);
        ivGift.setVisibility(View.VISIBLE);
      }

      @Override
      public void onPause() {
      }

      @Override
      public void onRepeat() {
      }

      @Override
      public void onStep(int i, double v) {
      }
    });
  }

  public static void loadAnimation(final SVGAImageView animationView, final ImageView ivGift) {
    // Decodes gift.svga from the app assets and plays it from frame 0. The gift icon is hidden 500
    // ms after decoding, so the icon and the animation overlap briefly; on a decode error the icon
    // is left visible.
    SVGAParser.Companion.shareParser().decodeFromAssets("gift.svga", new SVGAParser.ParseCompletion() {
      @Override
      public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
        animationView.setVideoItem(svgaVideoEntity);
        animationView.stepToFrame(0, true);
        ivGift.postDelayed(new Runnable() {
          @Override
          public void run() {
            ivGift.setVisibility(View.INVISIBLE);
          }
        }, 500);
      }

      @Override
      public void onError() {
        ivGift.setVisibility(View.VISIBLE);
      }
    });
  }

}
