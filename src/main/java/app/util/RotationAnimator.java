/*
 * Animates an ImageView's rotation property between 0 and plus or minus 90 degrees over 300 ms,
 * with a flag choosing the direction. Each call starts from a fixed angle rather than the view's
 * current one, so calling mid-animation makes the view jump to that start angle.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

public abstract class RotationAnimator {


    /**
     * true animates 0 to 90 and false animates 90 back to 0.
     */
    public static void rotateTo90(boolean awayFromZero , ImageView imageView){

        if (awayFromZero) {
            // 创建一个ObjectAnimator，旋转角度从0到90度
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 90f);
            // 设置动画持续时间
            animator.setDuration(300);
            // 启动动画
            animator.start();
        }else {
            // 创建一个ObjectAnimator，旋转角度从90到0度
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 90f, 0f);
            // 设置动画持续时间
            animator.setDuration(300);
            // 启动动画
            animator.start();
        }

    }




    /**
     * Mirrors rotateTo90 with -90: true turns from 0 to -90, and false turns back from -90 to 0.
     * Animators are not stored, so one cannot be cancelled here, and two calls on the same view
     * can run at once.
     */
    public static void rotateToNeg90(boolean awayFromZero , ImageView imageView){

        if (awayFromZero) {
            // 创建一个ObjectAnimator，旋转角度从0到-90度
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -90f);
            // 设置动画持续时间
            animator.setDuration(300);
            // 启动动画
            animator.start();
        }else {
            // 创建一个ObjectAnimator，旋转角度从-90到0度
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", -90f, 0f);
            // 设置动画持续时间
            animator.setDuration(300);
            // 启动动画
            animator.start();
        }

    }









}
