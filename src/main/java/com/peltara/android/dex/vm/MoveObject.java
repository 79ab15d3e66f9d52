package com.peltara.android.dex.vm;

/**
 * object form of Move.
 */
public class MoveObject extends Move
{
}
