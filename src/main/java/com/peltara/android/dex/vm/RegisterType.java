/*
 * Five kinds of register content: 32-bit, 64-bit, class, string and reference.
 */
package com.peltara.android.dex.vm;

enum RegisterType
{
    BIT32, BIT64, CLASS, STRING, REFERENCE
};
