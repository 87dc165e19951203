/*
 * Overlay for adjusting four corners over an image. Four dot ImageViews mark the corners of a
 * quadrilateral, and onDraw joins their centres with white edges and a half-transparent fill. A
 * touch-down selects the dot nearest by city-block distance, and moves shift that dot by the
 * finger's delta since the previous event. While dragging, a circle shows the bitmap magnified
 * three times around the selected dot, so setBitmap is expected to have supplied one before the
 * first touch.
 */
package de.soldavik.android.soldavik2go2016.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.soldavik.android.myto.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DrawView extends RelativeLayout implements View.OnTouchListener {
    public final Paint linePaint;
    public final Paint circlePaint;
    public final View view;
    /**
     * Centre of the selected dot, used as both the magnifier's position and its scale pivot.
     */
    public final PointF center;
    /**
     * Finger position at the previous event, the base for each move delta.
     */
    public final PointF touchPoint;
    /**
     * Reused on every drag frame and reset before each use, so scales do not pile up.
     */
    public final Matrix matrix;
    /**
     * Set on DOWN and MOVE and cleared on UP and CANCEL. It alone decides whether onDraw paints
     * the magnifier.
     */
    public boolean dragging;
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;
    public ImageView dot4;
    public ImageView selectedDot;
    public Bitmap bitmap;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this the lines, fill and magnifier would
        // never appear.
        setWillNotDraw(false);
        // With this as root the layout is attached to this view, and the returned view is this
        // layout itself.
        this.view = inflate(context, R.layout.drawline, this);
        this.dot1 = (ImageView) this.view.findViewById(R.id.dot1);
        this.dot2 = (ImageView) this.view.findViewById(R.id.dot2);
        this.dot3 = (ImageView) this.view.findViewById(R.id.dot3);
        this.dot4 = (ImageView) this.view.findViewById(R.id.dot4);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Default positions use the whole display size, not this view's own bounds.
        Rect viewPortRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);

        setDotsDefaultPosition(viewPortRect);
        this.view.setOnTouchListener(this);

        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth(4f);
        this.linePaint.setColor(Color.WHITE);

        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true);

        this.center = new PointF();

        this.touchPoint = new PointF();

        this.matrix = new Matrix();
    }

    public static float getCenterX(ImageView view) {
        // Width/2 is integer division, e.g. width 41 gives 20. Before layout, width is 0 and this
        // returns the left edge.
        return view.getX() + view.getWidth() / 2;
    }

    public static float getCenterY(ImageView view) {
        return view.getY() + view.getHeight() / 2;
    }

    public static void setCenterX(ImageView view, float nextPositionX) {
        // Inverse of getCenterX: places the view so its centre lands on the given x.
        view.setX(nextPositionX - view.getWidth() / 2);
    }

    public static void setCenterY(ImageView view, float nextPositionY) {
        view.setY(nextPositionY - view.getHeight() / 2);
    }

    private void setDotsDefaultPosition(Rect frame) {
        // centerX - width/2 is the frame's left edge, so each dot's top-left corner sits 30 px in
        // from a frame edge, e.g. on 1080x1920 the dots land at (30,30), (1050,30), (30,1890) and
        // (1050,1890).
        dot1.setX(frame.centerX() - frame.width() / 2 + 30);
        dot1.setY(frame.centerY() - frame.height() / 2 + 30);

        dot2.setX(frame.centerX() + frame.width() / 2 - 30);
        dot2.setY(frame.centerY() - frame.height() / 2 + 30);

        dot3.setX(frame.centerX() - frame.width() / 2 + 30);
        dot3.setY(frame.centerY() + frame.height() / 2 - 30);

        dot4.setX(frame.centerX() + frame.width() / 2 - 30);
        dot4.setY(frame.centerY() + frame.height() / 2 - 30);
    }

    public ImageView getDotView1() {
        // Looks the dot up again only if the field has been nulled, since the constructor already
        // fills it.
        if (dot1 == null) {
            dot1 = (ImageView) view.findViewById(R.id.dot1);
        }
        return dot1;
    }

    public ImageView getDotView2() {
        if (dot2 == null) {
            dot2 = (ImageView) view.findViewById(R.id.dot2);
        }
        return dot2;
    }

    public ImageView getDotView3() {
        if (dot3 == null) {
            dot3 = (ImageView) view.findViewById(R.id.dot3);
        }
        return dot3;
    }

    public ImageView getDotView4() {
        if (dot4 == null) {
            dot4 = (ImageView) view.findViewById(R.id.dot4);
        }
        return dot4;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public View getView() {
        return view;
    }

    @Override
    public final void onDraw(Canvas canvas) {

        // Edges go 1-2, 2-4, 4-3, 3-1, so dot1 and dot2 form the top pair and dot3 and dot4 the
        // bottom pair, matching the default positions.
        canvas.drawLine(getCenterX(dot1), getCenterY(dot1),
                getCenterX(dot2), getCenterY(dot2), linePaint);

        canvas.drawLine(getCenterX(dot2), getCenterY(dot2),
                getCenterX(dot4), getCenterY(dot4), linePaint);

        canvas.drawLine(getCenterX(dot3), getCenterY(dot3),
                getCenterX(dot4), getCenterY(dot4), linePaint);

        canvas.drawLine(getCenterX(dot3), getCenterY(dot3),
                getCenterX(dot1), getCenterY(dot1), linePaint);

        // The path visits 1, 3, 4, 2 and back, the same perimeter as the edges, so the fill
        // matches the outline without crossing itself.
        Path path = new Path();
        path.moveTo(getCenterX(dot1), getCenterY(dot1));
        path.lineTo(getCenterX(dot3), getCenterY(dot3));
        path.lineTo(getCenterX(dot4), getCenterY(dot4));
        path.lineTo(getCenterX(dot2), getCenterY(dot2));
        path.lineTo(getCenterX(dot1), getCenterY(dot1));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha 128 of 255 gives roughly half-transparent white.
        paint.setARGB(128, 255, 255, 255);
        canvas.drawPath(path, paint);

        if (dragging) {
            matrix.reset();
            // Scaling by 3 about the centre maps bitmap point p to centre + 3(p - centre), so the
            // radius-150 circle shows the bitmap within 50 px of the dot. This assumes bitmap
            // pixels line up with view coordinates.
            matrix.postScale(3.0f, 3.0f, center.x, center.y);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            circlePaint.setShader(bitmapShader);

            circlePaint.getShader().setLocalMatrix(matrix);

            canvas.drawCircle(center.x, center.y, 150, circlePaint);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Uses getAction rather than getActionMasked, so secondary-pointer events keep their index
        // bits, match no case, and go to super.onTouchEvent.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Log.d("TouchTesting", "Action was DOWN");
                dragging = true;
                this.touchPoint.x = motionEvent.getX();
                this.touchPoint.y = motionEvent.getY();

                // City-block distance from the touch to each dot centre, e.g. touch (100,100) and
                // centre (50,60) give 50 + 40 = 90.
                Float[] arrayOfDistances = new Float[4];
                float xDistance = Math.abs(getCenterX(dot1) - touchPoint.x);
                float yDistance = Math.abs(getCenterY(dot1) - touchPoint.y);
                arrayOfDistances[0] = xDistance + yDistance;

                xDistance = Math.abs(getCenterX(dot2) - touchPoint.x);
                yDistance = Math.abs(getCenterY(dot2) - touchPoint.y);
                arrayOfDistances[1] = xDistance + yDistance;

                xDistance = Math.abs(getCenterX(dot3) - touchPoint.x);
                yDistance = Math.abs(getCenterY(dot3) - touchPoint.y);
                arrayOfDistances[2] = xDistance + yDistance;

                xDistance = Math.abs(getCenterX(dot4) - touchPoint.x);
                yDistance = Math.abs(getCenterY(dot4) - touchPoint.y);
                arrayOfDistances[3] = xDistance + yDistance;

                List<Float> distances = Arrays.asList(arrayOfDistances);
                // indexOf returns the first minimum, so on a tie the lower-numbered dot wins. The
                // default branch is unreachable because the list always has four entries.
                int min = distances.indexOf(Collections.min(distances));

                switch (min) {
                    case 0:
                        selectedDot = dot1;
                        break;
                    case 1:
                        selectedDot = dot2;
                        break;
                    case 2:
                        selectedDot = dot3;
                        break;
                    case 3:
                        selectedDot = dot4;
                        break;
                    default:
                        selectedDot = null;
                }

                // The magnifier centres on the dot, not the finger, so it shows what lies under
                // the corner being placed.
                center.x = getCenterX(selectedDot);
                center.y = getCenterY(selectedDot);

                invalidate();

                Log.d("TouchTesting", "onTouch: start (x,y): (" + touchPoint.x + " , " + touchPoint.y + ")");
                return true;
            }
            case MotionEvent.ACTION_UP: {
                Log.d("TouchTesting", "Action was UP");
                dragging = false;
                invalidate();

                Log.d("TouchTesting", "Position D1: (" + getCenterX(dot1) + " , " + getCenterY(dot1) + ")");
                Log.d("TouchTesting", "Position D2: (" + getCenterX(dot2) + " , " + getCenterY(dot2) + ")");
                Log.d("TouchTesting", "Position D3: (" + getCenterX(dot3) + " , " + getCenterY(dot3) + ")");
                Log.d("TouchTesting", "Position D4: (" + getCenterX(dot4) + " , " + getCenterY(dot4) + ")");
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                Log.d("TouchTesting", "Action was CANCEL");
                dragging = false;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_OUTSIDE: {
                Log.d("TouchTesting", "Movement occurred outside bounds " + "of current screen element");
                // Consumes the event without changing state or redrawing.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.d("TouchTesting", "Action was MOVE");
                Log.d("TouchTesting", "onTouch: from (x,y): (" + touchPoint.x + " , "
                        + touchPoint.y + ") to (x,y): (" + motionEvent.getX() + " , "
                        + motionEvent.getY() + ")");

                // selectedDot is assigned only on DOWN and is never cleared afterwards, so after
                // the first gesture a move always has a dot to drag.
                if (selectedDot != null) {
                    Log.d("TouchTesting", "onTouch: nearest D (x,y): (" + getCenterX(selectedDot) + " , " + getCenterY(selectedDot) + ")");

                    dragging = true;

                    // Moves the dot by the finger's delta rather than to the finger, keeping the
                    // grab offset, e.g. a move from x=100 to x=110 shifts the dot 10 px.
                    selectedDot.setX(motionEvent.getX() - touchPoint.x
                            + selectedDot.getX());
                    selectedDot.setY(motionEvent.getY() - touchPoint.y
                            + selectedDot.getY());

                    center.x = getCenterX(selectedDot);
                    center.y = getCenterY(selectedDot);

                    // Saving the current position makes the next delta relative to this event, not
                    // to the original touch-down.
                    touchPoint.x = motionEvent.getX();
                    touchPoint.y = motionEvent.getY();
                }

                invalidate();
                return true;
            }
        }
        // Any action not handled above goes to the layout's own touch handling.
        return super.onTouchEvent(motionEvent);
    }

}
