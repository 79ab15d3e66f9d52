/*
 * Five static methods take a tag and a message, and their bodies are empty, so calls return
 * without output. The throwing constructor prevents instantiation.
 */
package com.miterio.optimizer.client.utils;

public final class Logger{

    private Logger(){
        throw new InstantiationError("Cannot instantiate " + Logger.class.getSimpleName());
    }

    public static void e(String tag, String message){
    }

    public static void i(String tag, String message){
    }

    public static void d(String tag, String message){
    }

    public static void v(String tag, String message){
    }

    public static void w(String tag, String message){
    }

}
