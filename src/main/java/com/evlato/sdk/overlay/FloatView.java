/*
 * Shows a draggable floating icon in its own window, plus a second window holding a fan of menu
 * icons, and docks the icon half off-screen at a screen edge. The constructor builds everything:
 * init reads the display size and notch data, then addFloatView adds the container window, adds
 * the icon window, schedules docking and adds the menu icons. Clicking the icon toggles expand and
 * collapse, which animate the items out from the icon along their angles and back again. While
 * set, the expanded and animating flags block new toggles and dragging. Dragging moves the icon
 * window through DragTouchListener; on release snapToEdge picks a corner gravity and saves the
 * position into the LayoutConfig, which release returns so a later instance can start from it.
 */
package com.evlato.sdk.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlato.sdk.animation.item.AnimItem;
import com.evlato.sdk.animation.item.LayoutConfig;
import com.evlato.sdk.f.device.DeviceInfo;
import com.evlato.sdk.utils.DensityUtils;
import com.evlato.sdk.utils.DrawableUtils;
import com.evlato.sdk.utils.GsonUtils;
import com.evlato.sdk.utils.NotchUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FloatView implements View.OnClickListener {
    public WindowManager windowManager;
    public View floatView;
    /**
     * Window params of the icon; x and y are offsets from the edges named by gravity, so with
     * RIGHT gravity x counts in from the right edge.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Second window holding the menu icons; its tag is a Boolean that becomes true once the first
     * menu item has sized the window.
     */
    private FrameLayout containerView;
    private LayoutConfig config;
    private WindowManager.LayoutParams containerParams;
    private int viewHeight;
    private int viewWidth;
    /**
     * Bounds taken from the display at construction; minX and minY stay 0 in this class.
     */
    private int maxX = 0;
    private int maxY = 0;
    private int minX = 0;
    private int minY = 0;
    /**
     * Created with the constructing thread's Looper, so FloatView must be built on a thread that
     * has one, and its delayed runnables run there.
     */
    private Handler handler = new Handler();
    private int rotation = Surface.ROTATION_90;

    /**
     * Distance in pixels from an item's start point to its end point, set by the first addMenuItem
     * call.
     */
    private int radius;
    private List<AnimItem> menuItems;
    private int spacing;
    private View.OnClickListener menuClickListener;
    private boolean expanded = false;
    /**
     * True from the start of an expand or collapse until item 0's animator ends.
     */
    private boolean animating = false;
    private Context context;
    private int statusBarHeight;
    /**
     * Alpha the icon returns to after collapse; expand saves the current alpha here, and the dock
     * runnables set this to 0.3 instead of touching the view while the menu is open.
     */
    private float idleAlpha = 0.3f;
    private boolean dragging = false;
    /**
     * Screen coordinates of the latest touch event, read later by snapToEdge and moveToTouch.
     */
    private float rawX;
    private float rawY;
    /**
     * Finger position inside the icon at ACTION_DOWN, with statusBarOffset added to y; reset to 0
     * on up and cancel.
     */
    private float downX;
    private float downY;
    /**
     * Refreshed from notchInfo on each snap; edgeMargin holds the notch height and is used as the
     * x inset beside the notch.
     */
    private int notchWidth;
    private int edgeMargin;
    private int screenHeight;
    private int screenWidth;
    private int statusBarOffset;

    private DeviceInfo notchInfo;
    /**
     * Set by FloatAnimator while a position animation runs.
     */
    private boolean positionAnimating = false;

    /**
     * Uses a default LayoutConfig; constructing adds both windows at once.
     */
    public FloatView(Context context) {
        this(context, new LayoutConfig());
    }

    /**
     * The config is kept and changed by snapToEdge, so passing in the one returned from release
     * restores the last docked gravity and position.
     */
    public FloatView(Context context, LayoutConfig config) {
        statusBarHeight = 0;
        this.context = context;
        this.config = config;
        init();
    }

    private void init() {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // snapToEdge parses this again if it comes out null here.
        notchInfo = GsonUtils.getGson().fromJson(NotchUtils.getNotchInfoJson(context), DeviceInfo.class);
        statusBarOffset = 0;
        this.minX = 0;
        this.minY = 0;
        DisplayMetrics dm = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(dm);
        // With minX and minY both 0, maxX is the display width and maxY the display height, e.g.
        // 1080 and 2340 on a 1080x2340 display.
        this.maxX = dm.widthPixels - this.minX;
        this.maxY = dm.heightPixels - (this.minY + this.minX);

        // Both branches read a width and a height; the API check only picks which metrics they
        // come from.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.screenHeight = dm.heightPixels;
            this.screenWidth = dm.widthPixels;
        } else {
            DisplayMetrics dms = context.getResources().getDisplayMetrics();
            this.screenWidth = dms.widthPixels;
            this.screenHeight = dms.heightPixels;
        }


        this.viewHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        this.viewWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        this.floatView = createFloatView();
        // onTouch returns false in every case, so the drag listener never consumes the events it
        // sees.
        this.floatView.setOnTouchListener(new DragTouchListener());
        addFloatView(this.floatView, viewWidth, viewHeight);
    }

    private View createFloatView() {
        InterceptLinearLayout root = new InterceptLinearLayout(this.context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(context);
        icon.setId(3);
        icon.setImageDrawable(DrawableUtils.getDrawableByName(context, "user"));
        root.addView(icon);
        // Clicks on the icon go to onClick, which toggles the menu.
        icon.setOnClickListener(this);
        return root;
    }

    public void setMenuClickListener(View.OnClickListener l) {
        menuClickListener = l;
    }

    private void addFloatView(View floatView, int width, int height) {
        layoutParams = new WindowManager.LayoutParams();

        // NOT_FOCUSABLE leaves key input with the window underneath, and LAYOUT_NO_LIMITS lets the
        // window extend past the screen, which the negative x used for docking needs.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        layoutParams.gravity = config.gravity;

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.width = width;
        layoutParams.height = height;

        // An offsetX of 0 starts the icon 50 px in from the gravity's edge; snapToEdge also saves
        // 0 for a plain edge dock, so such a dock is restored at 50.
        layoutParams.x = config.offsetX == 0 ? 50 : config.offsetX;
        // config.offsetY holds the y that snapToEdge saved. -1 means nothing was saved, so the
        // status bar height is used.
        layoutParams.y = config.offsetY != -1 ? config.offsetY : getStatusBarHeight();
        layoutParams.format = PixelFormat.RGBA_8888;
        // The icon stays hidden until a caller passes VISIBLE to setVisibility.
        floatView.setVisibility(View.INVISIBLE);
        // The container is added first, so the icon window is added after it.
        addContainer();
        this.windowManager.addView(floatView, layoutParams);
        // Docking runs 2 s later on the handler.
        dockLater();
        // Must come after addContainer, because addMenuItem sizes containerParams and updates the
        // container window.
        addMenuIcons();
    }

    /**
     * Creates the menu window with the icon's type, flags and format; its size and position come
     * later from addMenuItem and updateContainerLayout. The false tag means the window is not
     * sized yet, and spacing, 12 dp, is the gap between the icon and an item.
     */
    private void addContainer() {
        containerView = new FrameLayout(context);
        containerView.setTag(false);
        containerParams = new WindowManager.LayoutParams(
                layoutParams.type, layoutParams.flags, layoutParams.format
        );

        containerParams.gravity = layoutParams.gravity;
        windowManager.addView(containerView, containerParams);
        menuItems = new ArrayList<>();
        spacing = DensityUtils.dpToPx(context, 12);
    }

    /**
     * Keeps the menu window on the icon's corner, with the same gravity and offsets, so that items
     * laid out from that corner line up with the icon; it must follow every change to
     * layoutParams.
     */
    private void updateContainerLayout() {
        if (containerView != null) {
            containerParams.gravity = layoutParams.gravity;
            containerParams.x = layoutParams.x;
            containerParams.y = layoutParams.y;
            windowManager.updateViewLayout(containerView, containerParams);
        }
    }

    /**
     * Angle 0 puts the first item level with the icon; 60 puts the second one 60 degrees off it,
     * toward the vertical.
     */
    private void addMenuIcons() {
        int size = DensityUtils.dpToPx(context, 36);
        ImageView subUser = new ImageView(context);
        subUser.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        subUser.setImageDrawable(DrawableUtils.getDrawableByName(context, "icon_sub_user"));
        subUser.setId(1);
        subUser.setOnClickListener(this);
        addMenuItem(subUser, 0);
        ImageView dismiss = new ImageView(context);
        dismiss.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        dismiss.setId(2);
        dismiss.setImageDrawable(DrawableUtils.getDrawableByName(context, "icon_sub_dismiss"));
        dismiss.setOnClickListener(this);
        addMenuItem(dismiss, 60);
    }

    /**
     * Only the first item sizes the container: with a 48 px icon, 36 px items and spacing 30,
     * radius = 30 + 24 + 18 = 72 and the window is 30 + 48 + 36 = 114 px square.
     */
    private void addMenuItem(View view, int angle) {
        AnimItem item = new AnimItem(view, angle);
        if (!(Boolean) containerView.getTag()) {
            containerView.setTag(true);
            // UNSPECIFIED lets the icon report its natural size before it has been laid out.
            floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            radius = spacing + floatView.getMeasuredHeight() / 2 + item.height / 2;
            containerParams.width = spacing + floatView.getMeasuredWidth() + item.width;
            containerParams.height = spacing + floatView.getMeasuredHeight() + item.height;
            containerView.setVisibility(View.GONE);
            updateContainerLayout();
        }
        // Items start GONE and are only shown by expand.
        view.setVisibility(View.GONE);
        containerView.addView(view);
        menuItems.add(item);
    }

    /**
     * Puts the item's start at the icon's centre inside the container and its end radius away
     * along its angle, flipping the signs of dx and dy so items fan away from the corner named by
     * config.gravity. For LEFT|TOP, angle 60, radius 72 and centerOffset 6: start (6, 6), end (6 +
     * 36, 6 + 62.35) = (42, 68.35). A gravity not listed leaves start and end unchanged.
     */
    private void layoutMenuItem(AnimItem item) {
        double rad = Math.toRadians(item.angle);
        float dx = (float) (Math.cos(rad) * radius);
        float dy = (float) (Math.sin(rad) * radius);
        int centerOffset = floatView.getMeasuredHeight() / 2 - item.height / 2;
        switch (config.gravity) {
            case Gravity.START | Gravity.TOP:
            case Gravity.LEFT | Gravity.TOP:
                item.setStart(centerOffset, centerOffset);
                item.setEnd(item.startX + dx, item.startY + dy);
                break;
            case Gravity.START | Gravity.BOTTOM:
            case Gravity.LEFT | Gravity.BOTTOM:
                item.setStart(centerOffset, radius);
                item.setEnd(item.startX + dx, item.startY - dy);
                break;
            case Gravity.END | Gravity.TOP:
            case Gravity.RIGHT | Gravity.TOP:
                item.setStart(radius, centerOffset);
                item.setEnd(item.startX - dx, item.startY + dy);
                break;
            case Gravity.END | Gravity.BOTTOM:
            case Gravity.RIGHT | Gravity.BOTTOM:
                item.setStart(radius, radius);
                item.setEnd(item.startX - dx, item.startY - dy);
                break;
        }
    }

    /**
     * Runs one animator per item that moves it from start to end while fading in, scaling from 0
     * to 1 and turning once; each pass also fades the icon from idleAlpha to 1. Delays are (size -
     * i) * 50 ms, so with two items item 1 starts at 50 ms and item 0 at 100 ms.
     */
    private void expand() {
        if (expanded || animating) return;
        expanded = true;
        // Saves the docked alpha, e.g. 0.3 after docking, so collapse can restore it.
        idleAlpha = floatView.getAlpha();
        containerView.setVisibility(View.VISIBLE);
        AnimItem item;
        for (int i = 0; i < menuItems.size(); i++) {
            item = menuItems.get(i);
            layoutMenuItem(item);

            PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.X, item.startX, item.endX);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.Y, item.startY, item.endY);

            // Scale and alpha are zeroed before VISIBLE so the item does not show at full size
            // before its delayed animator begins.
            item.itemView.setScaleX(0);
            item.itemView.setScaleY(0);
            item.itemView.setAlpha(0);
            item.itemView.setVisibility(View.VISIBLE);

            PropertyValuesHolder a = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
            PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
            PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
            PropertyValuesHolder r = PropertyValuesHolder.ofFloat(View.ROTATION, 360f);

            ObjectAnimator ox = ObjectAnimator.ofPropertyValuesHolder(
                    item.itemView, x, y, a, sx, sy, r);
            final int finalI = i;
            ox.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Item 0 waits longest, so its animator ends last.
                    if (finalI == 0) {
                        animating = false;
                    }
                }
            });
            ox.setDuration(250);
            ox.setStartDelay((menuItems.size() - i) * 50);

            ObjectAnimator ax = ObjectAnimator.ofFloat(floatView, View.ALPHA, idleAlpha, 1f);
            ax.setDuration(250);
            ax.start();
            ox.start();
            // Cleared when the last item animator ends.
            animating = true;
        }
    }

    /**
     * Reverses expand, moving each item back to its start while shrinking, fading and turning
     * back; each item goes GONE as its animator ends, and the icon returns to idleAlpha.
     */
    private void collapse() {
        if (!expanded || animating) return;
        expanded = false;
        for (int i = 0; i < menuItems.size(); i++) {
            final AnimItem item = menuItems.get(i);
            // Starts from getX and getY rather than endX and endY, so the move begins wherever the
            // view actually is.
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.X, item.itemView.getX(), item.startX);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.Y, item.itemView.getY(), item.startY);

            PropertyValuesHolder a = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
            PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f);
            PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f);
            PropertyValuesHolder r = PropertyValuesHolder.ofFloat(View.ROTATION, -360f);

            ObjectAnimator ox = ObjectAnimator.ofPropertyValuesHolder(
                    item.itemView, x, y, a, sx, sy, r);
            final int finalI = i;
            ox.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    item.itemView.setVisibility(View.GONE);
                    floatView.setAlpha(idleAlpha);
                    // Item 0 waits longest, so the container is hidden when its animator ends.
                    if (finalI == 0) {
                        animating = false;
                        containerView.setVisibility(View.GONE);
                    }
                }
            });
            ox.setDuration(250);
            ox.setStartDelay((menuItems.size() - i) * 50);

            ObjectAnimator ax = ObjectAnimator.ofFloat(floatView, View.ALPHA, 1f, idleAlpha);
            ax.setDuration(250);
            ax.start();
            ox.start();
            animating = true;
        }
    }

    /**
     * After 2 s, pushes the icon half off its edge: x becomes minus half the width, e.g. -24 for a
     * 48 px icon, or, in landscape with a saved offset, config.offsetX minus half the width. The
     * icon is then dimmed to 0.3, and the whole step is skipped if the window has been removed.
     */
    private void dockLater() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (floatView == null || floatView.getParent() == null || windowManager == null) {
                    return;
                }
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || config.offsetX == 0) {
                    layoutParams.x = 0 - floatView.getWidth() / 2;
                } else {
                    layoutParams.x = config.offsetX - floatView.getWidth() / 2;
                }
                // While the menu is open or animating, only idleAlpha changes, so the dimming is
                // applied when collapse restores it and does not clash with the running alpha
                // animations.
                if (expanded || animating) {
                    idleAlpha = 0.3f;
                } else {
                    floatView.setAlpha(0.3f);
                }
                updateContainerLayout();
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        // 3: main icon, 1: user menu item, 2: dismiss menu item
        switch (view.getId()) {
            case 3:
                // A touch move that sets dragging stops the icon from toggling the menu.
                if (dragging) {
                    return;
                }
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
                break;
            case 1:
            case 2:
                // Menu item clicks are forwarded to the listener; with none set they do nothing.
                if (menuClickListener != null) {
                    menuClickListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides both windows without animation; the windows stay attached, so setVisibility(VISIBLE)
     * brings the icon back with the menu closed.
     */
    public void hideAll() {
        containerView.setVisibility(View.GONE);
        expanded = false;
        setVisibility(View.GONE);
    }

    /**
     * Moves the icon window with the finger and snaps it to an edge on release; touches are
     * ignored while the menu is open or animating.
     */
    public class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Log.i("LogUtils", "FloatView onTouch : " + expanded + "  " + animating);
            if (expanded || animating) {
                return false;
            }
            // Stored for moveToTouch and snapToEdge, which read them as the finger's screen
            // position.
            rawX = event.getRawX();
            rawY = event.getRawY();
            // Any touch brings the icon to full opacity; the dock runnables dim it again later.
            floatView.setAlpha(1f);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    // The grab offset inside the icon lets moveToTouch keep that point under the
                    // finger.
                    downY = event.getY() + statusBarOffset;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tmpX = event.getRawX() - rawX;
                    float tmpY = event.getRawY() - rawY;
                    if (tmpX != 0 || tmpY != 0) {
                        dragging = true;
                    } else {
                        dragging = false;
                    }
                    // If DOWN left no offset, the first MOVE records it instead.
                    if (downX == 0 && downY == 0) {
                        downX = event.getX();
                        downY = event.getY() + statusBarOffset;
                    }
                    // The window follows only when the screen position differs from the grab
                    // offset by more than 50 px on either axis; a finger at raw (30, 40) with
                    // offset (20, 25) gives differences 10 and 15, so nothing moves.
                    if (Math.abs(downY - rawY) > 50 || Math.abs(downX - rawX) > 50) {
                        moveToTouch();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Snaps at once, then tucks the icon half off the edge 1 s later.
                    snapToEdge();
                    snapToEdgeDelayed();

                    dragging = false;
                    FloatAnimator floatAnimator = new FloatAnimator();
                    int startX = layoutParams.x;
                    int startY = layoutParams.y;
                    int nextX = layoutParams.x;
                    int nextY = layoutParams.y;
                    if (layoutParams.x + layoutParams.width < minX) {
                        nextX = minX - layoutParams.width;
                    }
                    if (layoutParams.x > maxX) {
                        nextX = maxX;
                    }
                    if (layoutParams.y + layoutParams.height < minY) {
                        nextY = minY - layoutParams.height;
                    }
                    if (layoutParams.y > maxY) {
                        nextY = maxY;
                    }
                    downX = 0;
                    downY = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downX = 0;
                    downY = 0;
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Docks the view to the nearest screen edge and stores the resulting position in the config.
     */
    private void snapToEdge() {
        // Rotation is read fresh because the notch check below depends on which side the notch is
        // on.
        rotation = windowManager.getDefaultDisplay().getRotation();
        if (notchInfo == null) {
            notchInfo = GsonUtils.getGson().fromJson(NotchUtils.getNotchInfoJson(context), DeviceInfo.class);
        }
        notchWidth = notchInfo.getNotchWidth();
        edgeMargin = notchInfo.getNotchHeight();
        if (floatView == null || floatView.getParent() == null || windowManager == null) {
            return;
        }
        layoutParams.x = 0;
        // y is where the icon's top sits under the finger, e.g. raw y 800 minus offset 30 gives
        // 770.
        layoutParams.y = (int) (rawY - downY);
        // The half of the screen the finger is on picks the side; with RIGHT gravity, x 0 is flush
        // against the right edge.
        if (rawX >= (screenWidth / 2)) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        }
        // Within twice the icon height of the bottom, gravity switches to BOTTOM and y to 0; with
        // height 2340 and a 48 px icon, any y above 2244 docks to the bottom.
        if (layoutParams.y <= 0) {
            layoutParams.y = 0;
        }
        else if (layoutParams.y > screenHeight - floatView.getHeight() * 2) {
            layoutParams.y = 0;
            if (rawX >= (screenWidth / 2)) {
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            } else {
                layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            }
        }
        // keep the view clear of the notch area in landscape
        else if (layoutParams.y >= (screenHeight - notchWidth) / 2 - floatView.getHeight() / 3
                && layoutParams.y <= (screenHeight - notchWidth) / 2 + notchWidth - floatView.getHeight() * 2 / 3) {
            // The notch band is centred on the screen height: with height 1080, notchWidth 200 and
            // a 48 px icon, y from 440 - 16 = 424 to 440 + 200 - 32 = 608 counts. x becomes
            // edgeMargin on the left half in ROTATION_90, or on the right half in ROTATION_270.
            if (rotation == Surface.ROTATION_90 && rawX <= screenWidth / 2) {
                layoutParams.x = edgeMargin;
            }
            if (rotation == Surface.ROTATION_270 && rawX >= screenWidth / 2) {
                layoutParams.x = edgeMargin;
            }
        }
        // Saving to config lets addFloatView restore this dock after release; the container moves
        // before the icon does.
        config.offsetX = layoutParams.x;
        config.offsetY = layoutParams.y;
        config.gravity = layoutParams.gravity;
        updateContainerLayout();
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    /**
     * One second after a drop, tucks the icon half off the edge: x 0 becomes minus half the width,
     * and any other x becomes edgeMargin minus half the width, so the visible half clears the
     * notch. It dims the icon the way dockLater does, and config keeps the untucked x.
     */
    private void snapToEdgeDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (floatView != null && floatView.getParent() != null && windowManager != null) {
                    if (layoutParams.x == 0) {
                        layoutParams.x = 0 - floatView.getWidth() / 2;
                    } else {
                        layoutParams.x = edgeMargin - floatView.getWidth() / 2;
                    }
                    if (expanded || animating) {
                        idleAlpha = 0.3f;
                    } else {
                        floatView.setAlpha(0.3f);
                    }
                    updateContainerLayout();
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            }
        }, 1000);
    }

    /**
     * Puts the icon's top-left at the finger minus the grab offset and switches to LEFT|TOP so x
     * and y count from the top-left corner; the menu window catches up in snapToEdge.
     */
    private void moveToTouch() {
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (rawY - downY);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        if (floatView == null || floatView.getParent() == null || windowManager == null) {
            return;
        }
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    /**
     * Affects the icon window only; the menu window keeps its own visibility.
     */
    public void setVisibility(int visibility) {
        if (floatView != null) {
            floatView.setVisibility(visibility);
        }
    }

    /**
     * Removes both windows and returns the config holding the last snapped position and gravity,
     * for a new FloatView to start from. The posted runnables test floatView for null and skip
     * their work afterwards, and nothing here adds the windows again.
     */
    public LayoutConfig release() {
        if (floatView != null && floatView.getParent() != null && windowManager != null) {
            // removeViewImmediate detaches the window before returning.
            windowManager.removeViewImmediate(floatView);
            floatView = null;
            windowManager.removeViewImmediate(containerView);
            containerView = null;
            menuItems.clear();
        }
        if (layoutParams != null) {
            layoutParams.x = 0;
            layoutParams.y = 0;
        }
        if (windowManager != null) {
            windowManager = null;
        }
        return config;
    }

    /**
     * Reads the status bar height through the internal dimension resource.
     */
    private int getStatusBarHeight() {
        if (context == null) {
            return 0;
        }
        // 0 means not read yet, so the value is cached after the first success; if reflection
        // fails the trace is printed and 0 is returned, and addFloatView then places the icon at y
        // 0.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field holds a resource id, which getDimensionPixelSize turns into pixels for
                // this device.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Writes position's coordinates into the icon window on each frame, and keeps
     * positionAnimating true from the start to the end of any animation it listens to.
     */
    public class FloatAnimator implements Animator.AnimatorListener
            , ValueAnimator.AnimatorUpdateListener {
        ObjectAnimator animator;
        private Position position;
        /**
         * Cubic ease-out: (t - 1)^3 + 1 runs from 0 at t = 0 to 1 at t = 1, and t = 0.5 gives
         * 0.875, so the motion slows near the end.
         */
        private Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t + 1.0f;
            }
        };

        @Override
        public void onAnimationStart(Animator animation) {
            positionAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clearing animator and position drops them once the animation finishes.
            animator = null;
            position = null;
            positionAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (windowManager == null || layoutParams == null) {
                return;
            }
            layoutParams.x = (int) position.getX();
            layoutParams.y = (int) position.getY();
            if (floatView == null || floatView.getParent() == null || windowManager == null) {
                return;
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }

        /**
         * Target coordinates read on every animation frame.
         */
        private class Position {
            private float x;
            private float y;

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }
        }
    }
}
