/*
 * Implements the transport factory on Commons HttpClient. Transactions and proxy hosts are built
 * directly, while credentials are built by name through reflection. createCredentials describes
 * each supported credentials class as a name, a class and a list of typed properties.
 * instantiateObject picks the descriptor whose name matches, creates the object with its
 * no-argument constructor and fills each property from the parameter map through its bean setter.
 * Classes are looked up by name once and cached in static fields; a class that cannot be found
 * surfaces as NoClassDefFoundError rather than ProtocolException.
 */
package dortalia.astdts.protocol.commonshttp;

import dortalia.astdts.protocol.transport.Credentials;
import dortalia.astdts.protocol.transport.EntityFactory;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.ProxyHost;
import dortalia.astdts.protocol.transport.Transaction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class CommonsHttpEntityFactory extends EntityFactory
{
    public Transaction createTransaction(String uri, String requestContentType)
        throws ProtocolException
    {
        return new CommonsTransaction(uri, requestContentType);
    }

    public Transaction createTransaction(String uri)
        throws ProtocolException
    {
        return new CommonsTransaction(uri);
    }

    public ProxyHost createProxyHost(String hostname, int port)
        throws ProtocolException
    {
        return new CommonsProxyHost(hostname, port);
    }

    public Credentials createCredentials(String className, Map parameters)
        throws ProtocolException
    {
        // Only "UsernamePasswordCredentials" and "NTCredentials" are accepted. E.g. className
        // "NTCredentials" with a map holding userName, password, host and domain calls the four
        // matching setters, and any other name ends in ProtocolException. Both descriptors, and so
        // both class lookups, are built on every call before the name is matched.
        return (Credentials)instantiateObject(className, parameters, new ClassDescriptor[] {
            new ClassDescriptor(
                "UsernamePasswordCredentials",
                (usernamePasswordCredentialsClass == null ? (usernamePasswordCredentialsClass = loadClass("dortalia.astdts.protocol.commonshttp.UsernamePasswordCredentials")) : usernamePasswordCredentialsClass),
                new ParameterDescriptor[] {
                    new ParameterDescriptor("userName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)),
                    new ParameterDescriptor("password", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)),
                }
            ),
            new ClassDescriptor(
                "NTCredentials",
                (ntCredentialsClass == null ? (ntCredentialsClass = loadClass("dortalia.astdts.protocol.commonshttp.NTCredentials")) : ntCredentialsClass),
                new ParameterDescriptor[] {
                    new ParameterDescriptor("userName", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)),
                    new ParameterDescriptor("password", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)),
                    new ParameterDescriptor("host", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)),
                    new ParameterDescriptor("domain", (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)),
                }
            ),
        });
    }

    private static Object instantiateNoArgs(Class type) throws InstantiationException, IllegalAccessException, InvocationTargetException
    {
        Constructor noArgsConstructor = null;
        try {
            // getDeclaredConstructor also finds a non-public constructor; a class without a
            // no-argument constructor becomes InstantiationException, which instantiateObject
            // turns into ProtocolException.
            noArgsConstructor = type.getDeclaredConstructor();
        } catch (NoSuchMethodException ex) {
            throw new InstantiationException("no null constructor");
        }

        // The empty array means zero constructor arguments.
        return noArgsConstructor.newInstance(new Class[0]);
    }

    static Object instantiateObject(String className, Map parameters, ClassDescriptor[] descriptors)
        throws ProtocolException
    {
        try {
            for (int i = 0;i < descriptors.length;i++) {
                ClassDescriptor descriptor = descriptors[i];
                // Names are compared exactly and case-sensitively, and the first matching
                // descriptor wins.
                if (!(descriptor.className.equals(className)))
                    continue;

                Object object = null;
                try {
                    object = instantiateNoArgs(descriptor.type);
                } catch (InstantiationException ex) {
                    throw new ProtocolException("could not instantiate " + descriptor.type.getName() + " by null constructor", ex);
                }

                // Each parameter is assigned through its bean setter, e.g. "userName" -> setUserName.
                for (int j = 0;j < descriptor.parameters.length;j++) {
                    ParameterDescriptor parameter = descriptor.parameters[j];
                    // A key missing from the map gives null here, and map entries not named by the
                    // descriptor are ignored.
                    Object value = parameters.get(parameter.name);

                    String methodName = "set" + parameter.name.substring(0, 1).toUpperCase() + parameter.name.substring(1);
                    Method method = null;
                    try {
                        // getMethod finds only public setters whose parameter type is exactly the
                        // descriptor's type.
                        method = descriptor.type.getMethod(methodName, parameter.type);
                    } catch (NoSuchMethodException ex) {
                        throw new ProtocolException(parameter.name + "(specified in descriptor) is undefined property", ex);
                    }

                    // Null cannot be passed to a primitive setter, so such a property keeps its
                    // default value instead.
                    if ((value == null) && parameter.type.isPrimitive()) {
                        continue;
                    }

                    try {
                        // For a String property, a missing map entry means the setter is called
                        // with null.
                        method.invoke(object, new Object[] { value });
                    } catch (IllegalArgumentException ex) {
                        throw new ProtocolException("could not assign " + value.getClass().getName() + " to " + descriptor.type.getName() + "#" + methodName + "(" + parameter.type.getName() + ")", ex);
                    }
                }

                return object;
            }
        } catch (InvocationTargetException ex) {
            // Exceptions thrown inside a constructor or setter, and access failures, are wrapped
            // as ProtocolException.
            throw new ProtocolException(ex);
        } catch (IllegalAccessException ex) {
            throw new ProtocolException(ex);
        }
        // Reached only when no descriptor name matches.
        throw new ProtocolException(className + " is unsupported className");
    }

    static Class loadClass(String name)
    {
        Class type = null;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes an Error, which callers catching ProtocolException will not
            // catch.
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return type;
    }

    /**
     * One settable property: its map key, which is also the base of the setter name, and the
     * setter's parameter type.
     */
    static class ParameterDescriptor
    {
        ParameterDescriptor(String name, Class type)
        {
            this.name = name;
            this.type = type;
        }

        String name;
        Class type;
    }

    /**
     * Maps an accepted className string to the class to build and the properties to copy into it.
     */
    static class ClassDescriptor
    {
        ClassDescriptor(String className, Class type, ParameterDescriptor[] parameters)
        {
            this.className = className;
            this.type = type;
            this.parameters = parameters;
        }

        String className;
        Class type;
        ParameterDescriptor[] parameters;
    }

    /**
     * Lazily filled caches of loaded classes, null until createCredentials first needs them.
     */
    static Class usernamePasswordCredentialsClass;
    static Class stringClass;
    static Class ntCredentialsClass;
}
