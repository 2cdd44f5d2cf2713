package contract

import android.content.Context
import android.content.Intent

/**
 * 定义了调用某种形式的 Activity 以获取结果的构建块。
 */
abstract class ActivityResultContract<I, O> {
    /**
     * 为给定参数构建要启动的 intent。
     *
     * @param context 用于创建 intent 的 {@link Context}
     * @param input 创建 intent 所需的任何额外输入
     *
     * @return 接下来要启动的 {@link Intent}
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * 不启动 Activity 而直接给出结果；默认返回 null。
     *
     * @param context 用于创建 intent 的 {@link Context}
     * @param input 关联操作调用中给出的值
     */
    open fun getSynchronousResult(context: Context,
                                  input: I
    ): SynchronousResult<O>? {
        // Returning null means no synchronous result exists, so the caller has to launch the
        // intent from createIntent and wait for parseResult.
        return null
    }

    /**
     * 将 resultCode 和 Intent 转换为 {@link O} 类型的结果。
     *
     * @param resultCode Activity 返回的结果码
     * @param intent Activity 返回的数据
     *
     * @return 转换后的结果
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O?

    /**
     * 一种不透明的容器，可让调用者直接获得结果而不启动 Activity。
     */
    class SynchronousResult<T>(val value: T)
}
