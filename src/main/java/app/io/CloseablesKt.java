package app.io;

import cu.e;

import er.l_2;

import fr.i0_2;
import fr.l0_2;

import gq.c1;
import gq.p_2;
import gq.w0;

import vq.f_2;

public final class CloseablesKt {
    @c1(version = "1.2")
    @f_2
    public static final <T extends AutoCloseable, R> R use(T closeable, l_2<? super T, ? extends R> block) throws Exception {
        l0_2.p(block, "block");
        R result;
        try {
            result = block.invoke(closeable);
        } catch (Throwable cause) {
            i0_2.d(1);
            closeFinally(closeable, cause);
            i0_2.c(1);
            throw cause;
        }
        // On success a close error propagates to the caller.
        i0_2.d(1);
        closeFinally(closeable, null);
        i0_2.c(1);
        return result;
    }

    // 关闭资源；已有异常时，关闭产生的异常作为被抑制异常附加到原异常上
    @c1(version = "1.2")
    @w0
    public static final void closeFinally(@e AutoCloseable autoCloseable, @e Throwable cause) throws Exception {
        if (autoCloseable != null) {
            if (cause == null) {
                autoCloseable.close();
                return;
            }
            try {
                autoCloseable.close();
            } catch (Throwable closeException) {
                p_2.a(cause, closeException);
            }
        }
    }
}
