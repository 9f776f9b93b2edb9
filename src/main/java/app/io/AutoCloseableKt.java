/*
 * Runs a block with an AutoCloseable and then closes it, whether the block returns or throws. use
 * calls closeFinally once on each path and passes the block's exception when there is one, so a
 * close failure is kept as suppressed and does not replace it.
 */
package app.io;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.SinceKotlin;
import kotlin.ExceptionsKt;
import kotlin.PublishedApi;

import kotlin.internal.InlineOnly;

public final class AutoCloseableKt {
    @SinceKotlin(version = "1.2")
    @InlineOnly
    public static final <T extends AutoCloseable, R> R use(T closeable, Function1<? super T, ? extends R> block) throws Exception {
        // Only block is checked; closeable may be null and is then simply not closed.
        Intrinsics.checkNotNullParameter(block, "block");
        R result;
        try {
            result = block.invoke(closeable);
        } catch (Throwable cause) {
            InlineMarker.finallyStart(1);
            closeFinally(closeable, cause);
            InlineMarker.finallyEnd(1);
            // The block's own exception is rethrown after closing, with any close failure attached
            // to it.
            throw cause;
        }
        // On success a close error propagates to the caller.
        InlineMarker.finallyStart(1);
        closeFinally(closeable, null);
        InlineMarker.finallyEnd(1);
        return result;
    }

    // 关闭资源；已有异常时，关闭产生的异常作为被抑制异常附加到原异常上
    @SinceKotlin(version = "1.2")
    @PublishedApi
    public static final void closeFinally(@Nullable AutoCloseable autoCloseable, @Nullable Throwable cause) throws Exception {
        // A null resource is skipped on both the success and the failure path.
        if (autoCloseable != null) {
            if (cause == null) {
                autoCloseable.close();
                return;
            }
            try {
                autoCloseable.close();
            } catch (Throwable closeException) {
                ExceptionsKt.addSuppressed(cause, closeException);
            }
        }
    }
}
