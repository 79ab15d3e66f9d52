package com.peltara.android.dex.vm;

/**
 * move-result-wide vAA: the result is a wide value, stored in a register pair.
 */
public class MoveResultWide extends MoveResult
{
}
