package tech.zallavex.studyplayer.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.security.SecureRandom

/**
 * The login screen's local image captcha: a short random code, and the picture of it that the
 * user copies into the form. The screen keeps the code and compares it itself (case ignored).
 */
object CodeUtils {
    private const val CODE_LENGTH = 4
    /** No 0/O, 1/I/l: letters that look alike on a small noisy image are left out. */
    private const val CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
    private const val WIDTH = 240
    private const val HEIGHT = 80
    private const val LINE_COUNT = 4
    private const val DOT_COUNT = 60

    private val random = SecureRandom()

    fun generateCode(): String {
        val sb = StringBuilder(CODE_LENGTH)
        repeat(CODE_LENGTH) { sb.append(CHARS[random.nextInt(CHARS.length)]) }
        return sb.toString()
    }

    /** Draws code on a light background, each character in its own colour, size and tilt, under noise lines and dots. */
    fun createBitmap(code: String): Bitmap {
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(238, 238, 238))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isFakeBoldText = true
        val step = WIDTH / (code.length + 1)
        for ((i, c) in code.withIndex()) {
            paint.color = randomColor()
            paint.textSize = HEIGHT * (0.5f + random.nextFloat() * 0.2f)
            paint.textSkewX = random.nextFloat() - 0.5f
            val x = step * (i + 0.5f) + random.nextInt(step / 3)
            val y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 6)
            canvas.drawText(c.toString(), x, y, paint)
        }
        paint.strokeWidth = 2f
        repeat(LINE_COUNT) {
            paint.color = randomColor()
            canvas.drawLine(
                random.nextInt(WIDTH).toFloat(), random.nextInt(HEIGHT).toFloat(),
                random.nextInt(WIDTH).toFloat(), random.nextInt(HEIGHT).toFloat(), paint
            )
        }
        repeat(DOT_COUNT) {
            paint.color = randomColor()
            canvas.drawCircle(random.nextInt(WIDTH).toFloat(), random.nextInt(HEIGHT).toFloat(), 1.5f, paint)
        }
        return bitmap
    }

    private fun randomColor(): Int = Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160))
}
