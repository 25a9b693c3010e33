// Stand-in for ZoomPreviewPicture (com.previewlibrary.GPreviewActivity): shows the pictures of its
// intent (built by GPreviewBuilder) one page each in a ViewPager, starting at the given one, with
// dots or "n/total" under them. Each page loads its picture through the loader that
// ZoomMediaLoader holds (GIFs through displayGifImage), with a progress bar until the loader
// reports. Options: a tap closes the preview (singleFling); the first picture grows from its
// thumbnail's bounds (isScale); the preview closes when it is made again after the screen turns
// (isBack). A subclass may give its own layout (setContentLayout); the pager is the first
// ViewPager in it, or one put under it.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends AppCompatActivity {

    private List<IThumbViewInfo> mImages = new ArrayList<>();
    private int mPosition;
    private ViewPager mViewPager;
    private LinearLayout mDots;
    private TextView mNumber;

    /** The layout of the preview; 0 for the built-in one. */
    public int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().setExtrasClassLoader(getClassLoader());
        boolean isBack = getIntent().getBooleanExtra(GPreviewBuilder.KEY_BACK, false);
        if (isBack && savedInstanceState != null) {
            finish();
            return;
        }
        ArrayList<IThumbViewInfo> images = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        if (images != null) {
            mImages = images;
        }
        mPosition = Math.max(0, Math.min(getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0),
                Math.max(0, mImages.size() - 1)));
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        final boolean isScale = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SCALE, false);
        Object type = getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);

        buildViews();
        buildIndicator(type == GPreviewBuilder.IndicatorType.Number
                ? GPreviewBuilder.IndicatorType.Number : GPreviewBuilder.IndicatorType.Dot);
        final int first = mPosition;
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return PhotoFragment.newInstance(mImages.get(position), singleFling,
                        isScale && position == first && savedInstanceState == null);
            }

            @Override
            public int getCount() {
                return mImages.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showIndicator();
            }
        });
        mViewPager.setCurrentItem(mPosition, false);
        showIndicator();
    }

    private void buildViews() {
        int layout = setContentLayout();
        if (layout != 0) {
            setContentView(layout);
            mViewPager = findPager(getWindow().getDecorView());
            if (mViewPager == null) {
                mViewPager = new ViewPager(this);
                ViewGroup content = findViewById(android.R.id.content);
                content.addView(mViewPager, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.BLACK);
            mViewPager = new ViewPager(this);
            root.addView(mViewPager, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(root);
        }
        if (mViewPager.getId() == View.NO_ID) {
            mViewPager.setId(View.generateViewId());
        }
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Dots or a counter at the bottom; none for a single picture. */
    private void buildIndicator(GPreviewBuilder.IndicatorType type) {
        if (mImages.size() < 2) {
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(24);
        if (type == GPreviewBuilder.IndicatorType.Number) {
            mNumber = new TextView(this);
            mNumber.setTextColor(Color.WHITE);
            content.addView(mNumber, lp);
        } else {
            mDots = new LinearLayout(this);
            mDots.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mImages.size(); i++) {
                View dot = new View(this);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                dot.setBackground(shape);
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dp(3);
                dotLp.rightMargin = dp(3);
                mDots.addView(dot, dotLp);
            }
            content.addView(mDots, lp);
        }
    }

    private void showIndicator() {
        if (mNumber != null) {
            mNumber.setText((mPosition + 1) + "/" + mImages.size());
        }
        if (mDots != null) {
            for (int i = 0; i < mDots.getChildCount(); i++) {
                GradientDrawable shape = (GradientDrawable) mDots.getChildAt(i).getBackground();
                shape.setColor(i == mPosition ? Color.WHITE : Color.GRAY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null && isFinishing()) {
            loader.clearMemory(this);
        }
        super.onDestroy();
    }

    /** One picture of the preview. */
    public static class PhotoFragment extends Fragment {

        private static final String KEY_INFO = "info";
        private static final String KEY_SINGLE_FLING = "singleFling";
        private static final String KEY_SCALE_IN = "scaleIn";

        private ImageView mImageView;
        private ProgressBar mProgress;

        static PhotoFragment newInstance(IThumbViewInfo info, boolean singleFling, boolean scaleIn) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putParcelable(KEY_INFO, info);
            args.putBoolean(KEY_SINGLE_FLING, singleFling);
            args.putBoolean(KEY_SCALE_IN, scaleIn);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            mImageView = new ImageView(inflater.getContext());
            // A plain ImageView with no pinch zoom and no drag-down to close, unlike
            // ZoomPreviewPicture, whose pages can be zoomed and dragged away.
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(mImageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mProgress = new ProgressBar(inflater.getContext());
            root.addView(mProgress, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return root;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle args = requireArguments();
            args.setClassLoader(PhotoFragment.class.getClassLoader());
            IThumbViewInfo info = args.getParcelable(KEY_INFO);
            if (args.getBoolean(KEY_SINGLE_FLING)) {
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            // Closes at once with no transition back into the thumbnail, unlike
                            // ZoomPreviewPicture, which shrinks the picture back to its
                            // thumbnail's bounds before it finishes.
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                });
            }
            if (args.getBoolean(KEY_SCALE_IN) && info != null && info.getBounds() != null) {
                scaleIn(view, info.getBounds());
            }
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            String path = info == null ? null : info.getUrl();
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    mProgress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    mProgress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        mImageView.setImageDrawable(errorDrawable);
                    }
                }
            };
            if (loader == null || path == null) {
                target.onLoadFailed(null);
            } else if (path.toLowerCase().endsWith(".gif")) {
                loader.displayGifImage(this, path, mImageView, target);
            } else {
                loader.displayImage(this, path, mImageView, target);
            }
        }

        /** Grows the page from the thumbnail's on-screen bounds to its full size. */
        private void scaleIn(final View view, final Rect bounds) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        return;
                    }
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    view.setPivotX(bounds.centerX() - location[0]);
                    view.setPivotY(bounds.centerY() - location[1]);
                    view.setScaleX(bounds.width() / (float) view.getWidth());
                    view.setScaleY(bounds.height() / (float) view.getHeight());
                    view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                }
            });
        }

        @Override
        public void onStop() {
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (loader != null) {
                loader.onStop(this);
            }
            super.onStop();
        }
    }
}
