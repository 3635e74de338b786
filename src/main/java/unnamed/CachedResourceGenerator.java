/*
 * Searches the disk cache for an already transformed resource and starts loading the first match
 * it can use. Each source cache key is paired in turn with each resource class reachable from the
 * model to the transcode class, and each pair becomes a ResourceKey that is looked up in the disk
 * cache. On a hit, the model loaders registered for that file are tried until one builds a request
 * whose data class has a load path. That request's fetcher then calls back into this object, which
 * forwards success or failure to the owning callback. The cursor fields survive between calls, so
 * each startNext resumes where the previous one stopped.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class CachedResourceGenerator implements CacheGenerator, Fetcher.Callback<Object> {
    public final LoadHelper<?> helper;
    public final CacheGenerator.Callback callback;
    /**
     * sourceIdIndex and sourceIndex together walk every pair of cache key and resource class;
     * sourceIndex starts at -1 so that the first increment selects class 0.
     */
    public int sourceIdIndex;
    public int sourceIndex = -1;
    public CacheKey sourceKey;
    public List<DataLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    /**
     * Holds the request whose fetcher is running; cancel and both callbacks read its fetcher.
     * Because the field is volatile, a read in cancel sees the latest write from startNext.
     */
    public volatile DataLoader.Request<?> dataLoadNoHead;
    public File cacheFile;
    public ResourceKey sourceCacheGenerator;

    public CachedResourceGenerator(LoadHelper<?> helper, CacheGenerator.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        List<CacheKey> cacheKeys = (ArrayList<CacheKey>) this.helper.getCacheKeys();
        // With no source keys there is nothing to look up, so no load is started.
        if (cacheKeys.isEmpty()) {
            return false;
        }
        LoadHelper<?> current = this.helper;
        LoaderRegistry registry = current.context.registry;
        Class<?> modelClass = current.model.getClass();
        Class<?> resourceClass = current.resourceClass;
        Class<?> transcodeClass = current.transcodeClass;
        ClassListCache cache = registry.resourceClassCache;

        // Reuse the pooled lookup key when one is free
        ClassTripleKey key = (ClassTripleKey) ((AtomicReference) cache.keyRef).getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey(modelClass, resourceClass, transcodeClass);
        } else {
            key.set(modelClass, resourceClass, transcodeClass);
        }

        List resourceClasses;
        synchronized ((LookupMap) cache.entries) {
            resourceClasses = (List) ((LookupMap) cache.entries).getOrDefault(key, null);
        }
        ((AtomicReference) cache.keyRef).set(key);
        // On a cache miss, a resource class qualifies if some decoder yields it from one of the
        // model's data classes and at least one transcoder turns it into transcodeClass; the
        // contains check keeps duplicates out.
        if (resourceClasses == null) {
            List<Class<?>> found = new ArrayList<Class<?>>();
            resourceClasses = found;
            LoaderFactoryRegistry loaderRegistry = registry.loaderRegistry;
            List dataClasses;
            synchronized (loaderRegistry) {
                dataClasses = loaderRegistry.factory.getDataClasses(modelClass);
            }
            for (Class<?> dataClass : (ArrayList<Class<?>>) dataClasses) {
                for (Class<?> candidate : (ArrayList<Class<?>>) registry.decoders.getResourceClasses(dataClass, resourceClass)) {
                    if (!((ArrayList) registry.transcoders.getTranscodeClasses(candidate, transcodeClass)).isEmpty() && !found.contains(candidate)) {
                        found.add(candidate);
                    }
                }
            }
            ClassListCache cacheToFill = registry.resourceClassCache;
            List<Class<?>> unmodifiable = Collections.unmodifiableList(found);
            synchronized ((LookupMap) cacheToFill.entries) {
                ((LookupMap) cacheToFill.entries).put(new ClassTripleKey(modelClass, resourceClass, transcodeClass), unmodifiable);
            }
        }

        if (resourceClasses.isEmpty()) {
            // An empty path list is an error unless File itself was requested; in that case it
            // just means this generator has nothing to serve.
            if (!File.class.equals(this.helper.transcodeClass)) {
                throw new IllegalStateException(TextBuilder.of("Failed to find any load path from ").append(this.helper.model.getClass())
                        .append(" to ").append(this.helper.transcodeClass).toString());
            }
            return false;
        }

        while (true) {
            List<DataLoader<File, ?>> loaders = this.modelLoaders;
            // Loaders left over for the current cache file are finished before the cursor moves to
            // another key and class pair.
            if (loaders != null && this.modelLoaderIndex < loaders.size()) {
                this.dataLoadNoHead = null;
                boolean started = false;
                // modelLoaderIndex is post-incremented, so a later call never retries a loader. If
                // no loader yields a usable request, false is returned with the index at the list
                // size, and the next call moves on to a new pair.
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    DataLoader<File, ?> loader = this.modelLoaders.get(this.modelLoaderIndex++);
                    LoadHelper<?> loadHelper = this.helper;
                    this.dataLoadNoHead = loader.buildRequest(this.cacheFile, loadHelper.width, loadHelper.height, loadHelper.options);
                    if (this.dataLoadNoHead != null && this.helper.hasLoadPath(this.dataLoadNoHead.fetcher.getDataClass())) {
                        this.dataLoadNoHead.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }

            // Advance to the next resource class, then to the next source key
            if (++this.sourceIndex >= resourceClasses.size()) {
                if (++this.sourceIdIndex >= cacheKeys.size()) {
                    return false;
                }
                this.sourceIndex = 0;
            }

            CacheKey sourceId = cacheKeys.get(this.sourceIdIndex);
            Class<?> resourceType = (Class<?>) resourceClasses.get(this.sourceIndex);
            ResourceTransform transformation = this.helper.getTransformation(resourceType);
            LoadHelper<?> source = this.helper;
            this.sourceCacheGenerator = new ResourceKey(source.context.pool, sourceId, source.signature, source.width, source.height, transformation, resourceType, source.options);
            // The ResourceKey is kept in a field because both callbacks report it. On a miss, the
            // loop simply advances to the next pair.
            File file = source.getDiskCache().get(this.sourceCacheGenerator);
            this.cacheFile = file;
            if (file != null) {
                // sourceKey changes only on a hit, so onDataFetcherReady reports the key whose
                // cached file produced the data.
                this.sourceKey = sourceId;
                this.modelLoaders = this.helper.context.registry.getModelLoaders(file);
                this.modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public final void cancel() {
        // The volatile field is read once into a local, so the null check and the cancel act on
        // the same request.
        DataLoader.Request<?> request = this.dataLoadNoHead;
        if (request != null) {
            request.fetcher.cancel();
        }

    }

    @Override
    public final void onDataFetcherReady(Object obj) {
        this.callback.onFetcherReady(this.sourceKey, obj, this.dataLoadNoHead.fetcher, DataOrigin.RESOURCE_DISK_CACHE, this.sourceCacheGenerator);
    }

    @Override
    public final void onDataFetcherFailed(Exception exception) {
        this.callback.onFetcherFailed(this.sourceCacheGenerator, exception, this.dataLoadNoHead.fetcher, DataOrigin.RESOURCE_DISK_CACHE);
    }
}
