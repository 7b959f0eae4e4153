/*
 * Displays a drawable through a matrix and lets the user pinch-zoom, double-tap through fixed zoom
 * steps, and drag the zoomed image. Measuring fits the image inside the view, centres it and takes
 * that fit scale as the zoom floor. Each change is made on drawMatrix and then assigned back to
 * imageMatrix. Every touch goes first to the tap detector, then to the pinch detector, and then to
 * panning by the average of the finger positions. Double-tap zoom runs ZoomAnimator, which reposts
 * itself about every 16 ms until 200 ms have passed.
 */
package com.dorlevik.rssdk.ui.imageselector.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.min
import kotlin.math.sqrt

/**
 * 图片预览View，支持手势缩放
 */
class RsImagePhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ScaleGestureDetector.OnScaleGestureListener,
    View.OnTouchListener {
    /**
     * 最大放大比例
     */
    private val maxScale = 5f

    /**
     * 最小放大比例
     */
    private var minScale = 1f

    /**
     * 中等放大比例
     */
    private val midScale = 2f

    /**
     * 图片变换矩阵
     */
    private val drawMatrix = Matrix()

    /**
     * 图片缩放大小等参数
     */
    private val matrixValues = FloatArray(9)

    /**
     * 保存并记录图片放大的大小
     */
    private var saveScale = 1f

    /**
     * 手势初始位置
     */
    private var startPoint = PointF()

    /**
     * 手势最近一次位置
     */
    private var lastPoint = PointF()

    /**
     * 手指数量
     */
    private var lastPointerCount = 0

    /**
     * 根据手指位置，手势移动距离判断得到的是否发生了拖动
     */
    private var isDragging = false

    /**
     * 视图View的宽度
     */
    private var viewWidth = 0

    /**
     * 视图View的高度
     */
    private var viewHeight = 0

    /**
     * 缩放手势监测器
     */
    private val scaleDetector = ScaleGestureDetector(context, this)

    /**
     * 动画插值器
     */
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * 双击、单击手势
     */
    private var gestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // Reads the current scale from the matrix. With a fit scale of 0.5, one tap zooms
                // to 2, the next to 5, and a third returns to 0.5. A scale of exactly 5 falls into
                // the last branch.
                val scale = scale
                val x = e.x
                val y = e.y
                if (scale < midScale) {
                    // 放大到中等倍数
                    startZoom(midScale, x, y)
                } else if (scale >= midScale && scale < maxScale) {
                    // 继续放大到最大倍数
                    startZoom(maxScale, x, y)
                } else {
                    // 缩小到原始尺寸大小
                    startZoom(minScale, x, y)
                }
                return true
            }

            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                // Fires only once the double-tap timeout has passed without a second tap, so a
                // double tap never triggers this listener.
                if (null != singleTapListener) singleTapListener!!.onClick(this@RsImagePhotoView)
                return super.onSingleTapConfirmed(event)
            }
        })

    /**
     * 可触发拖动的距离
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    /******
     * 其他常量
     */
    companion object {
        // Integer division gives 16 ms per frame, which is close to 60 frames per second.
        private val INTERVAL_TIME = (1000 / 60).toLong()
        private const val ZOOM_DURATION: Long = 200
    }

    /**
     * The MATRIX scale type is required, or ImageView would ignore imageMatrix and apply its own
     * fitting.
     */
    init {
        // 设置默认模式
        scaleType = ImageView.ScaleType.MATRIX
        setOnTouchListener(this)
    }

    /**
     * 获取图片经矩阵变换后的区域，描述图片大小，位置等属性
     */
    private val matrixRectF: RectF
        get() {
            val matrix = drawMatrix
            val rectF = RectF()
            val drawable = drawable
            if (null != drawable) {
                // Starts from the drawable's intrinsic bounds at the origin, and mapRect turns
                // them into view coordinates. With no drawable, an empty rect at 0,0 is returned.
                rectF[0f, 0f, drawable.intrinsicWidth.toFloat()] =
                    drawable.intrinsicHeight.toFloat()
                matrix.mapRect(rectF)
            }
            return rectF
        }

    /**
     * 获取当前图片缩放大小
     *
     * @return 缩放大小
     */
    val scale: Float
        get() {
            // MSCALE_X is the true zoom here because the matrix only gets uniform scales and
            // translations, never a rotation or skew.
            drawMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

    /**
     * 修补图片位置，防止图片偏离屏幕显示范围
     */
    private fun fixTranslation() {
        // On an axis where the image covers the view, this removes any gap at an edge. On an axis
        // where it is smaller, it centres the image. For example, in a 1000 px view with left 100
        // and right 700, deltaX = 500 − 700 + 300 = 100, which moves the image to 200..800.
        val rect = matrixRectF
        val viewW = width.toFloat()
        val viewH = height.toFloat()
        var deltaX = 0f
        var deltaY = 0f
        if (rect.width() >= viewW) {
            deltaX = 0f
            if (rect.left > 0) deltaX = -rect.left
            if (rect.right < viewW) deltaX = viewW - rect.right
        }
        if (rect.height() >= viewH) {
            // 高度超出范围
            if (rect.top > 0) {
                deltaY = -rect.top
            }
            if (rect.bottom < viewH) {
                deltaY = viewH - rect.bottom
            }
        }
        if (rect.width() < viewW) {
            deltaX = viewW * .5f - rect.right
            deltaX += rect.width() * .5f
        }
        if (rect.height() < viewH) {
            deltaY = viewH * .5f - rect.bottom
            deltaY += rect.height() * .5f
        }
        drawMatrix.postTranslate(deltaX, deltaY)
    }

    /**
     * 开始执行缩放动画
     *
     * @param targetScale 放大的比例
     * @param touchedX    点击的X坐标
     * @param touchedY    点击的Y坐标
     */
    private fun startZoom(targetScale: Float, touchedX: Float, touchedY: Float) {
        val animator = ZoomAnimator(scale, targetScale, touchedX, touchedY)
        // The first frame runs one interval after the tap, not right away.
        postDelayed(animator, INTERVAL_TIME)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec sizes, not the measured size, as the space to fit into.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        val drawable = drawable ?: return
        // Guards the divisions below against a zero intrinsic size.
        if (drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) return
        val dWidth = drawable.intrinsicWidth
        val dHeight = drawable.intrinsicHeight
        // For a 1080×1920 view and a 2160×1080 image, the scales are 0.5 and 1.78. The smaller
        // one, 0.5, keeps the whole image visible.
        val scaleX = viewWidth / dWidth.toFloat()
        val scaleY = viewHeight / dHeight.toFloat()
        val scale = min(scaleX, scaleY)
        // setScale replaces the whole matrix, so every measure pass discards any current zoom and
        // pan.
        drawMatrix.setScale(scale, scale)
        // 记录最小的缩放比例，后面的缩小操作类似于在最小缩放比例基础上进行
        minScale = scale
        saveScale = scale
        val xSpace = viewWidth - scale * dWidth
        // Continuing the example, the image is 1080×540, so ySpace is 1380 and the image is moved
        // down 690 to sit centred.
        val ySpace = viewHeight - scale * dHeight
        // 设置图片处于屏幕中央
        drawMatrix.postTranslate(xSpace / 2, ySpace / 2)
        imageMatrix = drawMatrix
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Clamps the running pinch scale to minScale..maxScale by shrinking this step's factor.
        // For example, with saveScale 4 and factor 1.5, the result would be 6, so the factor
        // becomes 5/4 = 1.25.
        val origScale = saveScale
        var mScaleFactor = detector.scaleFactor
        saveScale *= mScaleFactor
        if (saveScale > maxScale) {
            saveScale = maxScale
            mScaleFactor = maxScale / origScale
        } else if (saveScale < minScale) {
            saveScale = minScale
            mScaleFactor = minScale / origScale
        }
        // Scaling about the pinch focus keeps the content under the fingers in place.
        // fixTranslation then removes any gaps this opens at the edges.
        drawMatrix.postScale(mScaleFactor, mScaleFactor, detector.focusX, detector.focusY)
        fixTranslation()
        imageMatrix = drawMatrix
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {}
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // When the tap detector consumes an event, such as the second tap of a double tap, the
        // pinch detector and panning do not see it.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        scaleDetector.onTouchEvent(event)
        // 以下代码处理一指点击、或多指滑动情况
        // 计算所有手指坐标的平均值，作为当前触摸点
        val pointerCount = event.pointerCount
        var sumX = 0f
        var sumY = 0f
        for (i in 0 until pointerCount) {
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        // Averages all pointers so that two-finger moves pan by their midpoint.
        val currentPoint = PointF(sumX / pointerCount, sumY / pointerCount)
        // 重新定位起始触摸点
        if (pointerCount != lastPointerCount) {
            isDragging = false
            startPoint[currentPoint.x] = currentPoint.y
            lastPoint[currentPoint.x] = currentPoint.y
        }
        lastPointerCount = pointerCount

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 图片尺寸超出视图范围时，禁止父View拦截触摸事件
                val rect = matrixRectF
                val minW = width
                val minH = height
                val w = rect.width().toInt()
                val h = rect.height().toInt()
                // When the image is larger than the view, the parent is asked not to steal the
                // gesture, so the image can be panned.
                if (w > minW || h > minH) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Any multi-finger move keeps the parent from intercepting for as long as it
                // lasts.
                if (lastPointerCount > 1) {
                    // 当用户开始滑动图片时，父控件无需处理，防止产生冲突
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                // 计算位移，单指滑动不做缩放处理，只进行平移
                val deltaX = currentPoint.x - lastPoint.x
                val deltaY = currentPoint.y - lastPoint.y
                if (!isDragging) {
                    // Dragging starts only once a move reaches the system touch slop. It stays on
                    // until the pointer count changes.
                    isDragging = sqrt((deltaX * deltaX).toDouble() + deltaY * deltaY) >= touchSlop
                }
                if (isDragging) {
                    val rect = matrixRectF
                    val viewW = width.toFloat()
                    val viewH = height.toFloat()
                    // Clamping snaps the image edges to exactly 0 or the view width, so exact
                    // equality detects an image already at its edge. Pulling further that way
                    // hands the gesture back to the parent.
                    if (0f == rect.left && deltaX > 0) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    if (viewW == rect.right && deltaX < 0) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // An axis where the image is smaller than the view is not panned, so it stays
                    // centred.
                    val moveX = if (rect.width() < viewW) 0f else deltaX
                    val moveY = if (rect.height() < viewH) 0f else deltaY
                    drawMatrix.postTranslate(moveX, moveY)

                    // 移动过程中，要防止拖出屏幕空白区域
                    var deltaX = 0f
                    var deltaY = 0f
                    // Removes gaps at the edges after the move, like fixTranslation but without
                    // centring.
                    val newRect = matrixRectF
                    if (newRect.width() >= viewW) {
                        // 宽度超出范围
                        deltaX = 0f
                        if (newRect.left > 0) {
                            deltaX = -newRect.left
                        }
                        if (newRect.right < viewW) {
                            deltaX = viewW - newRect.right
                        }
                    }
                    if (newRect.height() >= viewH) {
                        // 高度超出范围
                        if (newRect.top > 0) {
                            deltaY = -newRect.top
                        }
                        if (newRect.bottom < viewH) {
                            deltaY = viewH - newRect.bottom
                        }
                    }
                    drawMatrix.postTranslate(deltaX, deltaY)
                    imageMatrix = drawMatrix
                }
                // Advances the reference point so the next move measures only its own step.
                lastPoint[currentPoint.x] = currentPoint.y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Resetting the count makes the next ACTION_DOWN differ from it, which resets the
                // start and last points.
                lastPointerCount = 0
            }
        }
        // Always claims the event so this view keeps receiving the rest of the gesture stream.
        return true
    }

    /******
     * 自定义点击逻辑
     */
    // 单击监听器
    // View.OnClickListener 用来监听根视图容器ImageView的点击事件
    private var singleTapListener: OnClickListener? = null

    /**
     * The listener is called with this view as its argument when a single tap is confirmed.
     */
    fun setSingleTapClickListener(listener: OnClickListener?) {
        singleTapListener = listener
    }

    /**
     * 缩放动画任务（利用图片矩阵进行缩放）
     */
    private inner class ZoomAnimator(
        startScale: Float,
        targetScale: Float,
        focusX: Float,
        focusY: Float
    ) : Runnable {
        /**
         * 动画开始时间
         */
        private val startTime: Long
        private val startScale: Float
        private val targetScale: Float
        private val focusX: Float
        private val focusY: Float

        /**
         * 根据执行动画的时间来计算得到一个插值，当做当前缩放倍数的变化率
         */
        private val interpolatedFraction: Float
            get() {
                // Maps the elapsed time to 0..1 and caps it at 1. For example, 100 ms of 200 gives
                // 0.5, which the accelerate-decelerate curve also maps to 0.5.
                val fraction = min(1f, (System.currentTimeMillis() - startTime) * 1f / ZOOM_DURATION)
                return interpolator.getInterpolation(fraction)
            }

        /**
         * 执行动画
         */
        override fun run() {
            val t = interpolatedFraction
            // Interpolates linearly between the start and target scales at the eased fraction.
            val scale = startScale + t * (targetScale - startScale)
            // Divides by the matrix's current scale, so postScale lands the matrix exactly on the
            // wanted scale whatever earlier frames did. For example, a current scale of 1 and a
            // wanted 1.2 give a factor of 1.2.
            val deltaScale = scale / this@RsImagePhotoView.scale
            saveScale = scale * deltaScale
            drawMatrix.postScale(deltaScale, deltaScale, focusX, focusY)
            fixTranslation()
            imageMatrix = drawMatrix
            // Stops once the fraction reaches 1, that is, after at least 200 ms.
            if (t < 1f) {
                postDelayed(this, INTERVAL_TIME)
            }
        }

        init {
            // The clock starts at construction, so the first delayed frame already counts about 16
            // ms of progress.
            startTime = System.currentTimeMillis()
            this.startScale = startScale
            this.targetScale = targetScale
            this.focusX = focusX
            this.focusY = focusY
        }
    }
}
