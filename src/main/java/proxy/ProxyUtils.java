/*
 * Creates java.lang.reflect proxies for a single interface, plus a flag lookup that depends on the
 * Android build type. toHandler wraps any object in a DelegatingHandler. On each proxied call,
 * that handler looks up the declaring class by name through the delegate's own class loader, finds
 * the method with the same name and parameter types, and invokes it on the delegate. The
 * delegate's class can therefore come from a different loader than the interface's.
 */
package proxy;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils
{
    public static <T> T newProxy(Class<T> interfaceType, InvocationHandler handler)
    {
        // A null handler yields a null proxy instead of an exception.
        if (handler == null)
        {
            return null;
        }
        // The proxy is defined in ProxyUtils' class loader, so interfaceType must be visible from
        // that loader.
        return interfaceType.cast(Proxy.newProxyInstance(
                ProxyUtils.class.getClassLoader(),
                new Class<?>[] { interfaceType },
                handler));
    }

    // On eng/userdebug builds a value with the ":dev" suffix also counts.
    public static boolean containsFlag(Collection<String> flaggedValues, String flagValue)
    {
        // Example: with flags {"beta:dev"}, containsFlag(flags, "beta") is true on eng or
        // userdebug builds and false otherwise.
        return flaggedValues.contains(flagValue)
                || (isDebugBuild() && flaggedValues.contains(flagValue + ":dev"));
    }

    public static InvocationHandler toHandler(Object delegate)
    {
        if (delegate == null)
        {
            return null;
        }
        return new DelegatingHandler(delegate);
    }

    // Finds the method with the same name and parameter types on the class as loaded by the given loader.
    public static Method resolveMethod(Method rpcMethod, ClassLoader loader)
            throws ClassNotFoundException, NoSuchMethodException
    {
        Class<?> localType =
                Class.forName(rpcMethod.getDeclaringClass().getName(), true, loader);
        Class<?>[] params = rpcMethod.getParameterTypes();
        // getDeclaredMethod only sees methods declared on that exact class, not inherited ones.
        // The parameter Class objects come from the original method, so each parameter type must
        // resolve to the same class in both loaders.
        return localType.getDeclaredMethod(rpcMethod.getName(), params);
    }

    private static boolean isDebugBuild()
    {
        String buildType = Build.TYPE;
        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }

    private static class DelegatingHandler implements InvocationHandler
    {
        private final Object delegate;

        public DelegatingHandler(Object delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            // The method is looked up again on every call, and nothing is cached.
            ClassLoader delegateClassLoader = delegate.getClass().getClassLoader();
            try
            {
                Method resolvedMethod = resolveMethod(method, delegateClassLoader);
                return resolvedMethod.invoke(delegate, args);
            }
            catch (InvocationTargetException ex)
            {
                // The exception thrown by the delegate is rethrown to the caller as is, not
                // wrapped.
                throw ex.getTargetException();
            }
            catch (ReflectiveOperationException ex)
            {
                // Lookup and access failures are wrapped in an unchecked exception that names the
                // method.
                throw new RuntimeException("Reflection failed for method " + method, ex);
            }
        }
    }
}
