package com.br.renvito;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads io.objectbox.* from the normal (system) class loader instead of each Robolectric sandbox's
 * own class loader, so the JNI library is bound once per JVM and works in every sandbox.
 * Use it for every Robolectric test of the project: Robolectric caches sandboxes by a key whose
 * InstrumentationConfiguration.equals() ignores doNotAcquirePackage, so a sandbox made by the plain
 * runner would be reused (the extra doNotAcquireClass makes the key differ as well).
 */
public class ObjectBoxRobolectricRunner extends RobolectricTestRunner {
    public ObjectBoxRobolectricRunner(Class<?> testClass) throws InitializationError { super(testClass); }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("io.objectbox")
                .doNotAcquireClass("io.objectbox.BoxStore")
                .build();
    }
}
