// Plain stand-in for an internal of ML Kit common (the content provider that sets up MlKitContext when the app starts, declared by ML Kit's own manifest); it does no real work beyond letting the project's code run: it registers the components the project's ML Kit code asks MlKitContext for.
package com.google.mlkit.common.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.async.ConfigHolder;
import app.async.InstanceIdStore;
import app.async.MlKitContext;
import app.barcode.DetectorViewModel;
import app.barcode.EntryFactory;
import app.barcode.Pipeline;
import app.barcode.PipelineFactory;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sets MlKitContext up once, before the application starts: the application context, the context
 * itself, the instance id store, the barcode detectors, the pool their scans run on and the
 * barcode pipeline. Answers no queries.
 */
public class MlKitInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null || MlKitContext.contextRef.get() != null) {
            return false;
        }
        Context applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        MlKitContext mlKitContext = new MlKitContext();
        mlKitContext.componentRegistry = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(applicationContext, Context.class),
                Component.of(mlKitContext, MlKitContext.class),
                InstanceIdStore.component,
                Component.builder(DetectorViewModel.class).add(Dependency.required(MlKitContext.class))
                        .factory(EntryFactory.INSTANCE).build(),
                Component.builder(Executor.class).factory(new ComponentFactory<Executor>() {
                    @Override
                    public Executor create(ComponentContainer container) {
                        return Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                    }
                }).build(),
                Component.builder(ConfigHolder.class).add(Dependency.requiredProvider(Executor.class))
                        .factory(new ComponentFactory<ConfigHolder>() {
                            @Override
                            public ConfigHolder create(ComponentContainer container) {
                                return new ConfigHolder(container.getProvider(Executor.class));
                            }
                        }).build(),
                Component.builder(Pipeline.class).add(Dependency.required(DetectorViewModel.class))
                        .add(Dependency.required(ConfigHolder.class)).factory(PipelineFactory.INSTANCE).build());
        MlKitContext.contextRef.compareAndSet(null, mlKitContext);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
