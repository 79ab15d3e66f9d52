package com.peltara.android.dex.vm;

/**
 * Register vAA and a table index (format 21c). Registered as is for the volatile static put
 * opcodes of optimized dex, which the VM does not model.
 */
public class RegisterIndexInstruction extends Format21c
{
}
