// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout).
// A ViewGroup that holds one content view with a header above it and a footer below it. Header
// and footer come from the layout's children when they implement RefreshHeader/RefreshFooter,
// otherwise from the static default creators. Pulling the content down past the header height
// (when the content can't scroll up) or autoRefresh() starts a refresh: the header shows, the
// OnRefreshListener is called, and finishRefresh() sends the header back. Pulling up shows the
// footer the same way; the callers have no load-more listener, so a load ends as soon as it
// starts. The header and footer are told every move and state change (RefreshInternal).
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_MS = 250;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private View mScrollable;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mInitializedHeaderHeight = -1;
    private int mInitializedFooterHeight = -1;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private OnRefreshListener mRefreshListener;

    private RefreshState mState = RefreshState.None;
    /** Offset of the content: above 0 the header shows, below 0 the footer shows. */
    private int mSpinner;
    private ValueAnimator mAnimator;
    private Runnable mPendingBack;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mPullingDown;

    /**
     * The kernel here has no methods, unlike the library's RefreshKernel, through which a header
     * or footer can move the spinner, set the state or request its own background and remeasure;
     * the kernel passed to onInitialized cannot drive this layout.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View target = scrollTarget();
                    if (mEnableLoadMore && mFooter != null && mState == RefreshState.None
                            && target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * Starts a refresh as if the header had been pulled: the header shows and the listener is
     * called. Runs once the layout is attached; false when refresh is off or one is running.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || !isIdle()) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mEnableRefresh && isIdle()) {
                    cancelBack();
                    if (mHeader != null) {
                        setState(RefreshState.PullDownToRefresh);
                    }
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        int delay = mHeader != null ? mHeader.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        goBackAfter(delay);
        return this;
    }

    // ---- children ----------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
        if (mHeader == null && sHeaderCreator != null) {
            setHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mFooter == null && sFooterCreator != null) {
            setFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    private void setHeader(RefreshHeader header) {
        mHeader = header;
        addEdgeView(header.getView());
    }

    private void setFooter(RefreshFooter footer) {
        mFooter = footer;
        addEdgeView(footer.getView());
    }

    private void addEdgeView(View view) {
        if (view.getParent() == null) {
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addView(view, lp);
        }
    }

    // ---- measure and layout ------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentHeight = 0;
        int contentWidth = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            int hMode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
            LayoutParams lp = mContent.getLayoutParams();
            int cw = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), 0, lp.width);
            int ch = lp.height == LayoutParams.WRAP_CONTENT || hMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(innerHeight, hMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            mContent.measure(cw, ch);
            contentWidth = mContent.getMeasuredWidth();
            contentHeight = mContent.getMeasuredHeight();
        }
        mHeaderHeight = measureEdge(mHeader, innerWidth);
        mFooterHeight = measureEdge(mFooter, innerWidth);
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private int measureEdge(RefreshInternal edge, int width) {
        if (edge == null) {
            return 0;
        }
        View view = edge.getView();
        LayoutParams lp = view.getLayoutParams();
        int hs = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hs);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
            mContent.setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            View view = mHeader.getView();
            view.layout(left, top - mHeaderHeight, left + view.getMeasuredWidth(), top);
            // The header and footer always move with the content by the same translation here,
            // whatever getSpinnerStyle() returns, unlike the library, which places them by their
            // SpinnerStyle (translated, scaled or fixed behind the content).
            view.setTranslationY(mSpinner);
            if (mInitializedHeaderHeight != mHeaderHeight) {
                mInitializedHeaderHeight = mHeaderHeight;
                mHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
            }
        }
        if (mFooter != null) {
            View view = mFooter.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + mFooterHeight);
            view.setTranslationY(mSpinner);
            if (mInitializedFooterHeight != mFooterHeight) {
                mInitializedFooterHeight = mFooterHeight;
                mFooter.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
            }
        }
        mScrollable = null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    // ---- touch -------------------------------------------------------------------------------

    /** The view whose scrolling decides whether a pull may start: the content or a scroller in it. */
    private View scrollTarget() {
        if (mScrollable == null && mContent != null) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(mContent);
            while (!queue.isEmpty()) {
                View view = queue.poll();
                if (view instanceof ScrollingView || view instanceof AbsListView
                        || view instanceof ScrollView || view instanceof WebView) {
                    mScrollable = view;
                    break;
                }
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            if (mScrollable == null) {
                mScrollable = mContent;
            }
        }
        return mScrollable;
    }

    private boolean canStartDrag(float dx, float dy) {
        if (mState != RefreshState.None || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View target = scrollTarget();
        if (dy > 0) {
            return mEnableRefresh && mHeader != null && (target == null || !target.canScrollVertically(-1));
        }
        return mEnableLoadMore && mFooter != null && (target == null || !target.canScrollVertically(1))
                && (mEnableLoadMoreWhenContentNotFull || target == null || target.canScrollVertically(-1));
    }

    private void beginDrag(float y, float dy) {
        mDragging = true;
        mPullingDown = dy > 0;
        mDragStartY = y;
        cancelBack();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Pulls are detected only by intercepting touch events here, unlike the library, which also
     * implements nested scrolling so that scrolling children such as RecyclerView can hand over
     * overscroll through the nested scrolling callbacks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (canStartDrag(dx, dy)) {
                        beginDrag(ev.getY(), dy);
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return mState == RefreshState.None && (mEnableRefresh || mEnableLoadMore);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (!canStartDrag(dx, dy)) {
                        return true;
                    }
                    beginDrag(ev.getY(), dy);
                }
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    private void drag(MotionEvent ev) {
        int offset = (int) ((ev.getY() - mDragStartY) * DRAG_RATE);
        if (mPullingDown) {
            int spinner = Math.max(0, Math.min(offset, maxDrag(mHeaderHeight)));
            setState(spinner >= mHeaderHeight && mHeaderHeight > 0
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(spinner);
            if (mHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                int x = (int) ev.getX();
                mHeader.onHorizontalDrag(x / (float) getWidth(), x, getWidth());
            }
        } else {
            int spinner = Math.min(0, Math.max(offset, -maxDrag(mFooterHeight)));
            setState(-spinner >= mFooterHeight && mFooterHeight > 0
                    ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner);
            if (mFooter.isSupportHorizontalDrag() && getWidth() > 0) {
                int x = (int) ev.getX();
                mFooter.onHorizontalDrag(x / (float) getWidth(), x, getWidth());
            }
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    // ---- refresh and load --------------------------------------------------------------------

    private boolean isIdle() {
        return mState == RefreshState.None || mState == RefreshState.RefreshFinish
                || mState == RefreshState.LoadFinish;
    }

    private void startRefresh() {
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /** With no load-more listener among the callers, a load is finished as soon as it starts. */
    private void startLoadMore() {
        mFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        mFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
        int delay = mFooter.onFinish(this, true);
        setState(RefreshState.LoadFinish);
        goBackAfter(delay);
    }

    private void goBackAfter(int delay) {
        cancelBack();
        mPendingBack = new Runnable() {
            @Override
            public void run() {
                mPendingBack = null;
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        };
        postDelayed(mPendingBack, Math.max(0, delay));
    }

    private void cancelBack() {
        if (mPendingBack != null) {
            removeCallbacks(mPendingBack);
            mPendingBack = null;
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void animateSpinner(int to, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(spinner);
            if (spinner >= 0 && mHeaderHeight > 0) {
                mHeader.onMoving(mDragging, spinner / (float) mHeaderHeight, spinner,
                        mHeaderHeight, maxDrag(mHeaderHeight));
            }
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(spinner);
            if (spinner <= 0 && mFooterHeight > 0) {
                mFooter.onMoving(mDragging, -spinner / (float) mFooterHeight, -spinner,
                        mFooterHeight, maxDrag(mFooterHeight));
            }
        }
    }
}
