/*
 * Reads TvBase's source text to learn which module class is registered for each key, then checks
 * the started app's ServiceRepository against that map. Every key must resolve to an instance of
 * the named class that is a BaseModule. Any module with a Subscribe method must be on the default
 * event bus. Three modules' own init effects are then read from private fields by reflection.
 */
package com.duowan.biz.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dallevex.hysignal.biz.HySignalProxy;
import com.duowan.kiwitv.StartHost;
import com.duowan.kiwitv.TinkerApp;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * The start (TinkerApp from the manifest -> TvApplication -> TvBase) registers every module that
 * TvBase names, and ServiceRepository.init runs each one's init, then puts it on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ModulesStartTest {
    @BeforeClass
    public static void host() throws Exception {
        StartHost.start();
    }


    /** key class -> module class, as TvBase.createServices writes them (the last registration of a key wins). */
    private static Map<String, String> registrations() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder.
        String src = new String(Files.readAllBytes(Paths.get("src/main/java/com/duowan/TvBase.java")), StandardCharsets.UTF_8);
        Map<String, String> imports = new LinkedHashMap<>();
        // Maps each imported simple name to its full name, so a registration written with a simple
        // name can be resolved.
        Matcher im = Pattern.compile("import ([\\w.]+\\.(\\w+));").matcher(src);
        while (im.find()) {
            imports.put(im.group(2), im.group(1));
        }
        Map<String, String> result = new LinkedHashMap<>();
        // Matches only the one-line form registerService(Key.class, new Impl()). A constructor
        // with arguments or a call split across lines is not counted.
        Matcher m = Pattern.compile("registerService\\(([\\w.]+)\\.class, new ([\\w.]+)\\(\\)\\)").matcher(src);
        while (m.find()) {
            // put overwrites, so a key registered twice keeps its last module and counts once.
            result.put(resolve(imports, m.group(1)), resolve(imports, m.group(2)));
        }
        return result;
    }

    private static String resolve(Map<String, String> imports, String name) {
        // Dotted names are taken as already qualified. A simple name that was never imported
        // resolves to null.
        return name.contains(".") ? name : imports.get(name);
    }

    private static boolean hasSubscriber(Class<?> type) {
        // Walks up to but not including Object, so a Subscribe method declared on a superclass
        // also counts.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void startRegistersEveryModuleAndRunsItsInit() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TinkerApp);
        Map<String, String> registered = registrations();
        assertEquals(34, registered.size()); // 35 calls, IDynamicConfigModule twice
        ServiceRepository repository = ServiceRepository.instance();
        for (Map.Entry<String, String> e : registered.entrySet()) {
            Class<?> key = Class.forName(e.getKey());
            // Class.forName throws on a null or unknown name, which fails the test before the
            // lookup.
            Object module = repository.getService(key);
            assertNotNull(e.getKey(), module);
            assertEquals(e.getKey(), e.getValue(), module.getClass().getName());
            assertTrue(module instanceof BaseModule);
            // init runs just before the module is put on the bus, so a module on the bus has had its init.
            if (hasSubscriber(module.getClass())) {
                assertTrue(e.getValue() + " on the bus", EventBus.getDefault().isRegistered(module));
            }
        }
        // Inits with a visible effect of their own.
        Object ad = repository.getService(com.duowan.biz.ad.IHyAdModule.class);
        assertTrue(((java.util.concurrent.atomic.AtomicBoolean) field(ad, "mIsSdkInited")).get());
        assertEquals(true, field(repository.getService(com.duowan.biz.report.huya.ReportModule.class), "inited"));
        List<?> dispatchers = (List<?>) field(HySignalProxy.getInstance(), "mDispatchers");
        assertTrue(dispatchers.contains(repository.getService(com.duowan.biz.pushlog.PushLogModule.class)));
    }
}
