/*
 * Eagerly created singleton that hands out one shared Gson with default settings; Gson is
 * thread-safe, so callers can share it.
 */
package br.com.fs.core.utils;

import com.google.gson.Gson;

public class GsonProvider {
    
    private static GsonProvider ourInstance = new GsonProvider();
    private Gson gson;
    
    private GsonProvider() {

        gson = new Gson();

    }
    
    public static GsonProvider getInstance() {
        
        return ourInstance;
        
    }
    
    public Gson getGson() {
        
        return gson;
        
    }
    
    
}
