package com.peltara.android.dex.vm;

/**
 * check-cast vAA, type@BBBB. The VM raises no exceptions, so a failed cast goes on as a passed one.
 */
public class CheckCast extends Format21c
{
}
