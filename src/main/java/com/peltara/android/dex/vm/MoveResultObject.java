package com.peltara.android.dex.vm;

/**
 * move-result-object vAA.
 */
public class MoveResultObject extends MoveResult
{
}
