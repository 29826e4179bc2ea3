/*
 * Sets up the app's shared infrastructure at startup: the test-mode flag, the socket and request
 * clients, the database access objects, the modules, the image pipeline and the video player. One
 * lazily built OkHttp client is shared by the socket client, the request client's HTTP transport,
 * the image pipeline and the player, so all use the same timeouts, dispatcher thread pool and
 * exception-wrapping interceptor. Push messages from the socket are decoded into packet objects
 * and posted on the default EventBus, and each time the channel becomes active the live module
 * registers again. Logs from the socket, request and player libraries all pass through one private
 * method into KLog.
 */
package com.duowan.kiwitv.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.address.AddressManager;
import com.duowan.kiwitv.base.address.AddressType;
import com.duowan.kiwitv.base.address.WupAddressSwitcher;
import com.duowan.kiwitv.base.datasource.AddressFactory;
import com.duowan.kiwitv.base.datasource.HttpDataSource;
import com.duowan.kiwitv.base.datasource.WebSocketDataSource;
import com.duowan.kiwitv.base.db.UserDao;
import com.duowan.kiwitv.base.db.WatchHistoryDao;
import com.duowan.kiwitv.base.event.ReceivePushMessageEvent;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.live.LiveModule;
import com.duowan.base.utils.FileUtils;
import com.duowan.kiwitv.base.utils.PreferenceUtils;
import com.duowan.kiwitv.base.ws.SecPackTypeMapper;
import com.duowan.lang.Lang;
import com.duowan.lang.db.DBManager;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.ws.ChannelActiveListener;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.duowan.lang.ws.ReceiveMessageListener;
import com.duowan.lang.ws.WebSocketClient;
import com.duowan.lang.wup.Address;
import com.duowan.lang.wup.WupClient;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.getkeepsafe.relinker.ReLinker;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TvBase {
    private static final String TAG = "TvBase";
    /**
     * Created when the class is first loaded, so it binds to the looper of that thread; loading
     * the class on a thread with no looper throws.
     */
    public static Handler sGHandler = new Handler();
    /**
     * The address factory, the language layer and the module and client setup all branch on this
     * flag, so it has to be read before any of them run.
     */
    private static boolean sOpenTestModel;

    public static void init( final Application application ) {
        // The flag is read first because every later step in init depends on it.
        sOpenTestModel = PreferenceUtils.isTestModel();
        KLog.debug( TAG, "[init] is testModel:" + sOpenTestModel );
        initLang( application );
        DBManager.addDao( UserDao.class, new UserDao() );
        DBManager.addDao( WatchHistoryDao.class, new WatchHistoryDao() );
        ModuleManager.init( application, sOpenTestModel );
        initFresco( application );
        initPlayer();
    }

    private static void initLang( final Application application ) {
        Lang.init( BaseApp.gContext, sOpenTestModel );

        {
            // Both clients reuse the shared OkHttp dispatcher's executor, so their work runs on
            // the same thread pool as HTTP calls.
            WebSocketClient.Config config = new WebSocketClient.Config();
            config.setOkHttpClient( getHttpClient() );
            config.setExecutorService( getHttpClient().dispatcher().executorService() );
            config.setLog( sWsLogImpl );
            WebSocketClient.init( application, sOpenTestModel, config );
        }

        {
            WupClient.Config config = new WupClient.Config();
            config.setExecutorService( getHttpClient().dispatcher().executorService() );
            config.addDataSource( new WebSocketDataSource() );
            // The HTTP transport takes its target from sAddressFactory on each use, so address
            // switching happens there rather than in the client config.
            config.addDataSource( new HttpDataSource( getHttpClient(), sAddressFactory ) );
            config.setLog( sWupLogImpl );
            WupClient.init( application, sOpenTestModel, config );
        }

        // Connecting runs on a pool thread so init returns without waiting for the socket.
        TaskExecutor.runInPoolThread( new Runnable() {
            @Override
            public void run() {
                WebSocketClient.connect();
            }
        } );

        WebSocketClient.setReceiveMessageListener( new ReceiveMessageListener() {
            @Override
            public void onReceiveMessage( WSPushMessage pushMessage ) {
                // URIs unknown to the mapper are dropped without a log. For known ones the packet
                // class is created reflectively and filled from the raw message bytes; any failure
                // in creating or reading it leaves pushPacket null, so a malformed message is
                // printed to stderr and never posted.
                if ( SecPackTypeMapper.contain( pushMessage.iUri ) ) {
                    Class<? extends JceStruct> packetClass = SecPackTypeMapper.getPacketClass( pushMessage.iUri );

                    JceStruct pushPacket = null;
                    if ( packetClass != null ) {
                        try {
                            pushPacket = packetClass.newInstance();
                            pushPacket.readFrom( new JceInputStream( pushMessage.sMsg ) );
                        } catch (Exception e) {
                            pushPacket = null;
                            e.printStackTrace();
                        }
                    }
                    if ( pushPacket != null ) {
                        EventBus.getDefault().post( new ReceivePushMessageEvent( pushMessage.ePushType, pushMessage.iUri, pushPacket ) );
                    }
                }
            }
        } );

        WebSocketClient.setChannelActiveListener( new ChannelActiveListener() {
            @Override
            public void onActiveChange( boolean isActive ) {
                // Only a change to active has an effect; going inactive does nothing.
                if ( isActive ) {
                    ModuleManager.get( LiveModule.class ).register();
                }
            }
        } );
    }

    /**
     * Turns tag and message into strings for KLog: a null tag gets a default tag, a String tag is
     * used as is, and any other object gives its class's simple name, so passing this tags with
     * the caller's class. A null message becomes an empty string. Levels other than DEBUG, INFO,
     * WARN and ERROR, such as VERBOSE, fall through the switch and are dropped.
     */
    private static void log( final int level, Object tag, Object msg, final Throwable tr ) {
        String realTag;
        String realMsg;

        if ( tag == null ) {
            realTag = "huyaTV";
        } else if ( tag instanceof String ) {
            realTag = (String) tag;
        } else {
            realTag = tag.getClass().getSimpleName();
        }

        if ( msg == null ) {
            realMsg = "";
        } else if ( msg instanceof String ) {
            realMsg = (String) msg;
        } else {
            realMsg = msg.toString();
        }

        switch ( level ) {
            case Log.DEBUG:
                if ( tr == null ) {
                    KLog.debug( realTag, realMsg );
                } else {
                    KLog.debug( realTag, realMsg, tr );
                }
                break;
            case Log.INFO:
                if ( tr == null ) {
                    KLog.info( realTag, realMsg );
                } else {
                    KLog.info( realTag, realMsg, tr );
                }
                 break;
            case Log.WARN:
                if ( tr == null ) {
                    KLog.warn( realTag, realMsg );
                } else {
                    KLog.warn( realTag, realMsg, tr );
                }
                break;
            case Log.ERROR:
                if ( tr == null ) {
                    KLog.error( realTag, realMsg );
                } else {
                    KLog.error( realTag, realMsg, tr );
                }
                break;
        }
    }

    /**
     * Both library log adapters forward unchanged to log, so their output follows the same tag
     * rules and level filter.
     */
    private static WebSocketClient.ILog sWsLogImpl = new WebSocketClient.ILog() {
        @Override
        public void log( int level, Object tag, Object msg, Throwable throwable ) {
            TvBase.log( level, tag, msg, throwable );
        }
    };

    private static WupClient.ILog sWupLogImpl = new WupClient.ILog() {
        @Override
        public void log( int level, Object tag, Object msg, Throwable throwable ) {
            TvBase.log( level, tag, msg, throwable );
        }
    };

    private static AddressFactory sAddressFactory = new AddressFactory() {
        @Override
        public Address getAddress() {
            // In test mode this returns the fixed debug address every time, whatever the manager
            // holds; otherwise it returns the manager's current WUP address.
            return sOpenTestModel ? WupAddressSwitcher.DEBUG_ADDRESS : AddressManager.getCurrAddress( AddressType.WUP );
        }

        @Override
        public void onError( Address address, Throwable throwable ) {
            KLog.error( "AddressFactory", "address=" + address + " throwable=" + throwable );
            // The manager is asked to move on from the address that failed; in test mode
            // getAddress ignores the manager, so the same debug address comes back.
            AddressManager.next( AddressType.WUP, address );
        }
    };

    /**
     * Overwrites a fixed file in the app's private files directory with the ip string, or leaves
     * it empty when ip is null. Any error is printed and swallowed, so callers get no failure
     * signal.
     */
    private static void setLoginDebugMode( final Application application, final String ip, final String port ) {
        FileOutputStream fos = null;
        try {
            String filepath = application.getFilesDir().getAbsolutePath() + File.separator + "mobagent.txt";
            fos = new FileOutputStream( filepath );
            fos.write( ip == null ? "".getBytes() : ip.getBytes() );
            fos.flush();
            fos.close();
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( fos != null ) {
                try {
                    fos.close();
                } catch ( Exception e ) {
                    // do nothing
                }
            }
        }
    }

    private static void initFresco( final Application application ) {
        // Fresco reports memory pressure through this registry; it is also registered for system
        // callbacks so low-memory signals reach the trimmables.
        final LowMemoryTrimmableRegistry memoryTrimmableRegistry = new LowMemoryTrimmableRegistry();
        // The system's low-memory signal reaches the trimmables registered here.
        application.registerComponentCallbacks( memoryTrimmableRegistry );
        memoryTrimmableRegistry.registerMemoryTrimmable( new MemoryTrimmable() {
            @Override
            public void trim( MemoryTrimType trimType ) {
                KLog.info( TAG, "MemoryTrimType=" + trimType );
                // Only these three heavy-pressure trim types clear the decoded-image memory
                // caches; any other type is just logged.
                if ( MemoryTrimType.OnCloseToDalvikHeapLimit == trimType
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground == trimType
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground == trimType ) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        } );

        // The disk cache gets 30 MB normally, 15 MB when the device is low on disk space and 10 MB
        // when it is very low.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder( application )
                .setBaseDirectoryPath( FileUtils.getCacheDir( FileUtils.CacheType.IMAGE ) )
                .setMaxCacheSize( 30 * 1024 * 1024 )
                .setMaxCacheSizeOnLowDiskSpace( 15 * 1024 * 1024 )
                .setMaxCacheSizeOnVeryLowDiskSpace( 10 * 1024 * 1024 )
                .build();
        ActivityManager am = (ActivityManager) application.getSystemService( Context.ACTIVITY_SERVICE );
        // getMemoryClass gives the app's heap limit in megabytes, which the supplier uses to size
        // the bitmap cache.
        BitmapMemoryCacheSupplier memoryCache = new BitmapMemoryCacheSupplier( am.getMemoryClass() );

        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder( application, getHttpClient() )
                .setMainDiskCacheConfig( diskCacheConfig )
                .setMemoryTrimmableRegistry( memoryTrimmableRegistry )
                .setBitmapMemoryCacheParamsSupplier( memoryCache )
                .setBitmapsConfig( Bitmap.Config.RGB_565 )
                .build();

        // Fresco's native libraries are loaded through ReLinker; if a load fails the process kills
        // itself instead of running on without the library.
        SoLoaderShim.setHandler( new SoLoaderShim.Handler() {
            @Override
            public void loadLibrary( String libraryName ) {
                try {
                    ReLinker.loadLibrary( BaseApp.gContext, libraryName );
                } catch ( Throwable e ) {
                    android.os.Process.killProcess( android.os.Process.myPid() );
                }
            }
        } );
        // Initialization comes last, after the shim handler is set, so any library loads during it
        // go through the handler.
        Fresco.initialize( application, imagePipelineConfig );
    }

    private static volatile OkHttpClient httpClient = null;

    /**
     * Double-checked locking builds the client once; the volatile field makes the fully built
     * client visible to other threads. Each timeout is 30 seconds, and the per-host limit is
     * raised to 30 concurrent requests from OkHttp's default of 5.
     */
    public static OkHttpClient getHttpClient() {
        if ( httpClient == null ) {
            synchronized ( TvBase.class ) {
                if ( httpClient == null ) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.addInterceptor( mOkHttpExceptionInterceptor );
                    builder.connectTimeout( 30L, TimeUnit.SECONDS );
                    builder.writeTimeout( 30L, TimeUnit.SECONDS );
                    builder.readTimeout( 30L, TimeUnit.SECONDS );
                    OkHttpClient client = builder.build();
                    client.dispatcher().setMaxRequestsPerHost( 30 );
                    httpClient = client;
                }
            }
        }

        return httpClient;
    }

    // Wraps any non-IO failure from the chain into an IOException
    private static Interceptor mOkHttpExceptionInterceptor = new Interceptor() {
        @Override
        public Response intercept( Chain chain ) throws IOException {
            // An IOException is rethrown unchanged; anything else, Errors included, becomes the
            // cause of a new IOException, so callers only have to handle IOException.
            try {
                Response response = chain.proceed( chain.request() );
                return response;
            } catch ( Throwable e ) {
                if ( e instanceof IOException )
                    throw (IOException)e;
                else
                    throw new IOException( e );
            }
        }
    };

    private static void initPlayer() {
        OkVideoView.Config config = new OkVideoView.Config();
        // Player debug output follows whether the app build is debuggable, and the player shares
        // the common HTTP client and log routing.
        config.setDebug( ArkValue.debuggable() );
        config.setHttpClient( getHttpClient() );
        config.setLog( new OkPlayer.ILog() {
            @Override
            public void log( int level, Object tag, Object content, Throwable throwable ) {
                TvBase.log( level, tag, content, throwable );
            }
        } );
        OkVideoView.init( config );
    }

    /**
     * The copy-on-write list lets trimmables register or unregister while onLowMemory is
     * iterating. Every low-memory callback is reported as the foreground type whatever the app's
     * state, and configuration changes are ignored.
     */
    private static class LowMemoryTrimmableRegistry implements MemoryTrimmableRegistry, ComponentCallbacks {
        private final List<MemoryTrimmable> mTrimmables = new CopyOnWriteArrayList<MemoryTrimmable>();

        @Override
        public void registerMemoryTrimmable( MemoryTrimmable trimmable ) {
            mTrimmables.add( trimmable );
        }

        @Override
        public void unregisterMemoryTrimmable( MemoryTrimmable trimmable ) {
            mTrimmables.remove( trimmable );
        }

        @Override
        public void onLowMemory() {
            for ( MemoryTrimmable trimmable : mTrimmables ) {
                trimmable.trim( MemoryTrimType.OnSystemLowMemoryWhileAppInForeground );
            }
        }

        @Override
        public void onConfigurationChanged( Configuration newConfig ) {
        }
    }

    private static class BitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {
        private final int mMaxCacheSize;

        BitmapMemoryCacheSupplier( int maxCacheSize ) {
            this.mMaxCacheSize = maxCacheSize;
            KLog.debug( "TvBase", "maxCacheSize:" + mMaxCacheSize );
        }

        @Override
        public MemoryCacheParams get() {
            // The arguments are max cache size, max entries (56), max eviction queue size, max
            // eviction queue entries and max entry size. From Lollipop on, the eviction queue is
            // capped at 10 entries; on older versions it is unbounded.
            return Build.VERSION.SDK_INT /* SUPPRESS CHECKSTYLE */
                    >= Build.VERSION_CODES.LOLLIPOP ? new MemoryCacheParams( getMaxCacheSize(), 56, Integer.MAX_VALUE, 10, Integer.MAX_VALUE ) : new MemoryCacheParams( getMaxCacheSize(), 56, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE );
        }

        private int getMaxCacheSize() {
            // Both min calls against Integer.MAX_VALUE leave the value unchanged, so the result
            // depends only on the memory class.
            int maxMemory = Math.min( mMaxCacheSize, ( Integer.MAX_VALUE ) );
            int maxMemoryCache;
            int m1 = Math.min( maxMemory, Integer.MAX_VALUE );
            // The default is one eighth of the heap limit: a memory class of 256 gives 32 MB and
            // 64 gives 8 MB.
            maxMemoryCache = m1 / 8;

            // sizes here are in megabytes
            if ( maxMemory < 32 ) {
                // Small heaps override the one-eighth rule: a class of 24 gives 4 MB, and a class
                // of 48 gives 6 MB, which is the same as 48 / 8. For 32, the 6 MB floor is above
                // the 4 MB that one eighth would give.
                maxMemoryCache = 4;
            } else if ( maxMemory < 64 ) {
                maxMemoryCache = 6;
            }
            KLog.info( TAG, "[getMaxCacheSize] result:" + maxMemoryCache );

            // The result is turned from megabytes into bytes, which MemoryCacheParams expects.
            return 1024 * 1024 * maxMemoryCache;
        }
    }
}
