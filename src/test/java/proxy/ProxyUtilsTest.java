/*
 * Checks ProxyUtils.newProxy over a handler from toHandler: calls reach the target, the target's
 * own exception comes out unwrapped, and a null target gives a null proxy.
 */
package proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.function.Function;
import org.junit.jupiter.api.Test;

class ProxyUtilsTest {

    /**
     * An exception type of its own, so the check cannot match an exception from elsewhere.
     */
    static class Failure extends RuntimeException {
    }

    @Test
    void proxyDelegatesToItsTarget() {
        Function<String, String> target = s -> s + "!";
        @SuppressWarnings("unchecked")
        Function<String, String> proxy = ProxyUtils.newProxy(Function.class, ProxyUtils.toHandler(target));
        assertEquals("hi!", proxy.apply("hi"));
    }

    @Test
    void proxyRethrowsTheTargetsOwnException() {
        Failure failure = new Failure();
        Runnable target = () -> { throw failure; };
        Runnable proxy = ProxyUtils.newProxy(Runnable.class, ProxyUtils.toHandler(target));
        // assertSame shows that the very instance thrown by the target comes out, not a wrapper.
        assertSame(failure, assertThrows(Failure.class, proxy::run));
    }

    @Test
    void nullDelegateGivesNullProxy() {
        assertNull(ProxyUtils.newProxy(Runnable.class, ProxyUtils.toHandler(null)));
    }
}
