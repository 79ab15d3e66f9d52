package br.com.oblavo.cache;

import android.util.ArrayMap;

import br.com.fs.guard.model.Threat;
import br.com.oblavo.ui.listeners.Destroyable;
import br.com.oblavo.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Classe responsável por salvar ou remover objetos temporários na aplicação.
 * 
 */
public final class AppCache implements Destroyable {

    private AppCache() {
        mCache = new ArrayMap<>();
    }

    private static final Object LOCK = new Object();
    
    private static volatile AppCache sInstance = null;
    
    private Map<String, Object> mCache;

    /**
     * Retorna a instancia de cache
     * @return - instancia {@link AppCache}
     */
    public static AppCache getInstance() {
        if(sInstance == null) {
            synchronized (LOCK) {
                if(sInstance == null) {
                    sInstance = new AppCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adiciona novo objeto a lista
     * @param id - id unico do objeto
     * @param obj - objeto que deve ser salvo em memória
     */
    public void put(String id, Object obj) {
        mCache.put(id, obj);
    }

    /**
     * A missing key and a key stored with a null value both return null.
     */
    public Object get(String id) {
        Object result = null;
        if(mCache.containsKey(id)) {
            result = mCache.get(id);
        }
        return result;
    }

    /**
     * Remove item da lista
     * @param id - id do objeto na lista
     */
    public void remove(String id) {
        if(mCache != null && mCache.containsKey(id)) {
            mCache.remove(id);
        }
    }

    @Override
    public void destroy() {
        if(mCache != null) {
            Object virus = null;
            // Only the virus list survives destroy. It is read before the clear and put back after
            // it, converted to a list of Threat.
            if(mCache.containsKey(AppCacheName.VIRUS_LIST)) {
                virus = mCache.get(AppCacheName.VIRUS_LIST);
            }

            // Every other entry, including DETECTED_VIRUS and PACKAGE_PLAN, is dropped here.
            mCache.clear();
            //persiste dados de virus na memoria
            if(virus != null && virus instanceof List) {
                List<Threat> threats = CollectionUtils.castList(virus, Threat.class);
                mCache.put(AppCacheName.VIRUS_LIST, threats);
            }
        }
    }

    @Override
    public boolean isDestroyed() {
        // True only when the map is empty. After destroy has kept a virus list, this returns
        // false.
        return mCache.isEmpty();
    }

    public static final class AppCacheName {

        AppCacheName() {

        }

        public static final String VIRUS_LIST = "app_cache:virus_list";

        public static final String DETECTED_VIRUS = "app_cache:detected_new";

        public static final String PACKAGE_PLAN = "app_cache:package_plan";
    }
}
