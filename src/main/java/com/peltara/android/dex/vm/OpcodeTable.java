/*
 * Holds one fixed table that binds each Dalvik opcode value to the class implementing it and to
 * its mnemonic. The single instance is built during class initialization, and its constructor
 * fills both maps through register, which writes the same key into each. Many opcodes share one
 * class, so such a class has to read its own opcode to tell the variants apart, as StaticPut does
 * for sput-wide. The values 0x3e–0x43, 0x73, 0x79, 0x7a and 0xff get no entry.
 */
package com.peltara.android.dex.vm;

import java.util.HashMap;

/**
 * Final and with only a private constructor, so no instance can be made outside the class and
 * getInstance always hands out the same table.
 */
public final class OpcodeTable
{

    /**
     * Built eagerly while the class is initialized; the JVM runs that step once under its own
     * lock, so both maps are complete before any thread can obtain the instance.
     */
    private static final OpcodeTable INSTANCE = new OpcodeTable();

    // Maps instruction op codes to implementation classes.
    HashMap<Integer, Class> instructionClasses;
    // Maps instruction op codes to their mnemonics.
    HashMap<Integer, String> instructionNames;

    private OpcodeTable()
    {
        instructionClasses = new HashMap<Integer, Class>();
        // Uses the same keys as instructionClasses because register writes both, so as filled here
        // an opcode has a mnemonic exactly when it has an implementing class.
        instructionNames = new HashMap<Integer, String>();

        // TODO - clean up this mapping

        register(0x00, "nop", Nop.class);

        // move r_a, r_b
        // move-wide r_a, r_b
        // move-object r_a, r_b
        register(0x01, "move", Move.class);
        // The /from16 and 16 forms carry register numbers at different widths (an 8-bit
        // destination with a 16-bit source, or 16 bits for both), so each width gets its own class
        // instead of sharing Move.
        register(0x02, "move/from16", MoveFrom16.class);
        register(0x03, "move16", Move16.class);

        register(0x04, "move-wide", MoveWide.class);
        register(0x05, "move-wide/from16", MoveWideFrom16.class);
        register(0x06, "move-wide16", MoveWide16.class);

        register(0x07, "move-object", MoveObject.class);
        register(0x08, "move-object/from16", MoveObjectFrom16.class);
        register(0x09, "move-object/16", MoveObject16.class);

        register(0x0a, "move-result", MoveResult.class);
        // result as 64bit object
        register(0x0b, "move-result-wide", MoveResultWide.class);
        // result as reference
        register(0x0c, "move-result-object", MoveResultObject.class);

        // exeption
        register(0x0d, "move-exception", MoveException.class);

        // All four return opcodes, 0x0e–0x11, map to the Return classes in this package: each
        // calls leave on the current frame, and all but ReturnVoid first pass a value to
        // setResult, read as one register, an object register or a register pair.
        register(0x0e, "return-void", ReturnVoid.class);
        register(0x0f, "return", Return.class);

        register(0x10, "return-wide", ReturnWide.class);
        register(0x11, "return-object", ReturnObject.class);

        // const/4 carries a 4-bit literal and const/16 a 16-bit one, both sign-extended to 32
        // bits; const holds a full 32-bit literal, and const/high16 puts 16 bits in the upper
        // half, so 0x4120 becomes 0x41200000.
        register(0x12, "const/4", Const32Instruction.class);
        register(0x13, "const/16", ConstShortInstruction.class);
        register(0x14, "const", ConstIntInstruction.class);

        register(0x15, "const/high16", ConstHighInstruction.class);

        // const wide x
        register(0x16, "const-wide/16", ConstUnsignedInstruction.class);
        // const wide, some long
        register(0x17, "const-wide/32", ConstWideHighInstruction.class);
        // const-wide holds a full 64-bit literal, while const-wide/high16 places 16 bits at the
        // top of the value, so 0x4024 becomes 0x4024000000000000.
        register(0x18, "const-wide", ConstWideLiteralInstruction.class);
        register(0x19, "const-wide/high16", ConstWideHighestInstruction.class);

        register(0x1a, "const-string", ConstStringInstruction.class);

        register(0x1b, "const-string/jumbo", ConstStringJumboInstruction.class);
        register(0x1c, "const-class", ConstClassInstruction.class);
        // lock, unlock
        register(0x1d, "monitor-enter", SingleRegisterInstruction.class);
        // monitor-enter, monitor-exit and, further down, throw (0x27) are bound to the
        // single-register format class itself rather than to a dedicated implementation.
        register(0x1e, "monitor-exit", SingleRegisterInstruction.class);
        // register check
        register(0x1f, "check-cast", CheckCast.class);
        // checks a type's class
        register(0x20, "instance-of", InstanceOf.class);
        // register array length
        register(0x21, "array-length", ArrayLength.class);

        // register new class instance, set instance of type in pool
        register(0x22, "new-instance", NewInstance.class);
        // NewArray reads the element count from register B and the array type from index C,
        // allocates a primitive or an object array depending on the component type, and stores the
        // reference in register A.
        register(0x23, "new-array", NewArray.class);

        // Array op's
        register(0x24, "filled-new-array", FilledNewArray.class);
        // absolute version
        register(0x25, "filled-new-array/range", FilledNewArrayRange.class);
        register(0x26, "filled-array-data", FillArrayData.class);

        // xXX: are these the same?
        register(0x27, "throw", SingleRegisterInstruction.class);

        // The three gotos differ only in the width of the signed branch offset, 8, 16 or 32 bits,
        // counted in 16-bit code units.
        register(0x28, "goto", Goto.class);
        register(0x29, "goto/16", Goto16.class);
        register(0x2a, "goto/32", Goto32.class);

        // branch if not matching, mostly Switch
        register(0x2b, "packed-switch", PackedSwitch.class);
        // PackedSwitch (0x2b, above) finds its payload at offset plus B times two bytes, requires
        // the ident 0x0100 and subtracts the first key from the register value; with first key 5,
        // size 4 and a value of 7 it branches through target 2, while a value below 5 or above 8
        // falls through.
        register(0x2c, "sparse-switch", SparseSwitch.class);

        // cmpkind Ra, Rb, Rc
        // compare kind, set Ra, with Ra = cmp-kind(((floatIsNan)?(-1|1):0), b,
        // c)
        register(0x2d, "cmpl-float", Compare.class);
        // Compare serves all five opcodes 0x2d–0x31; the cmpl and cmpg forms differ only when an
        // operand is NaN, giving -1 and 1 respectively, so the class has to branch on the opcode.
        register(0x2e, "cmpg-float", Compare.class);
        // cmp double
        register(0x2f, "cmpl-double", Compare.class);
        register(0x30, "cmpg-double", Compare.class);
        // cmp long
        register(0x31, "cmp-long", Compare.class);

        // (if-test vA, vB, +CCCC)
        // if (vA cond vB) go to offset +CCCC e.g. +0003
        register(0x32, "if-eq", IfTest.class);
        // IfTest covers all six two-register comparisons, 0x32–0x37, and IfTestZero below the six
        // tests of one register against 0; the condition comes from the opcode, not from the
        // class.
        register(0x33, "if-ne", IfTest.class);
        // less-than greater-than
        register(0x34, "if-lt", IfTest.class);
        register(0x35, "if-ge", IfTest.class);
        register(0x36, "if-gt", IfTest.class);
        register(0x37, "if-le", IfTest.class);

        // (if-test vA, +CCCC)
        // if (vA cond 0) go to offset +CCCC
        // if-eqz == if-eq 0, vA
        register(0x38, "if-eqz", IfTestZero.class);
        register(0x39, "if-nez", IfTestZero.class);
        register(0x3a, "if-ltz", IfTestZero.class);
        register(0x3b, "if-gez", IfTestZero.class);
        register(0x3c, "if-gtz", IfTestZero.class);
        // Nothing is registered for 0x3e–0x43, so the table has neither a class nor a name for
        // those values.
        register(0x3d, "if-lez", IfTestZero.class);

        // arrays
        register(0x44, "aget", ArrayGet.class);
        // ArrayGet handles all seven aget opcodes, 0x44–0x4a, and ArrayPut the matching aput ones;
        // the suffix decides the element width and whether the value sits in one register, a pair
        // or an object register.
        register(0x45, "aget-wide", ArrayGet.class);
        register(0x46, "aget-object", ArrayGet.class);
        register(0x47, "aget-boolean", ArrayGet.class);
        register(0x48, "aget-byte", ArrayGet.class);
        register(0x49, "aget-char", ArrayGet.class);
        register(0x4a, "aget-short", ArrayGet.class);
        // put
        register(0x4b, "aput", ArrayPut.class);
        register(0x4c, "aput-wide", ArrayPut.class);
        register(0x4d, "aput-object", ArrayPut.class);
        register(0x4e, "aput-boolean", ArrayPut.class);
        register(0x4f, "aput-byte", ArrayPut.class);
        register(0x50, "aput-char", ArrayPut.class);
        register(0x51, "aput-short", ArrayPut.class);

        // field get set
        //
        // (inst-op vA, vB, field@CCCC)
        register(0x52, "iget", InstanceGet.class);
        register(0x53, "iget-wide", InstanceGet.class);
        register(0x54, "iget-object", InstanceGet.class);
        register(0x55, "iget-boolean", InstanceGet.class);
        register(0x56, "iget-byte", InstanceGet.class);
        register(0x57, "iget-char", InstanceGet.class);
        register(0x58, "iget-short", InstanceGet.class);

        register(0x59, "iput", InstancePut.class);
        register(0x5a, "iput-wide", InstancePut.class);
        register(0x5b, "iput-object", InstancePut.class);
        register(0x5c, "iput-boolean", InstancePut.class);
        register(0x5d, "iput-byte", InstancePut.class);
        register(0x5e, "iput-char", InstancePut.class);
        register(0x5f, "iput-short", InstancePut.class);

        // static field get set
        register(0x60, "sget", StaticGet.class);
        // StaticGet looks up the declaring class of field B and copies the value stored under the
        // field name into register A, falling back to the type's default when nothing has been
        // stored yet.
        register(0x61, "sget-wide", StaticGet.class);
        register(0x62, "sget-object", StaticGet.class);
        register(0x63, "sget-boolean", StaticGet.class);
        register(0x64, "sget-byte", StaticGet.class);
        register(0x65, "sget-char", StaticGet.class);
        register(0x66, "sget-short", StaticGet.class);

        // StaticPut reads a register pair only for sput-wide (0x68) and a single register for the
        // other six opcodes, then stores the value in the declaring class's staticValues under the
        // field name.
        register(0x67, "sput", StaticPut.class);
        register(0x68, "sput-wide", StaticPut.class);
        register(0x69, "sput-object", StaticPut.class);
        register(0x6a, "sput-boolean", StaticPut.class);
        register(0x6b, "sput-byte", StaticPut.class);
        register(0x6c, "sput-char", StaticPut.class);
        register(0x6d, "sput-short", StaticPut.class);

        // invoke
        register(0x6e, "invoke-virtual", Invoke.class);
        // The five invoke kinds match the InvokeType cases of resolveType in DexVm: virtual, super
        // and interface are looked up among virtual methods, direct and static among direct
        // methods.
        register(0x6f, "invoke-super", Invoke.class);
        register(0x70, "invoke-direct", Invoke.class);
        register(0x71, "invoke-static", Invoke.class);
        register(0x72, "invoke-interface", Invoke.class);

        // 0x73 reserved for future invoke versions?

        // invoke ranges
        register(0x74, "invoke-virtual/range", InvokeRange.class);
        // The /range forms pass arguments in a run of consecutive registers, given by a start
        // register and a count, instead of up to five listed registers.
        register(0x75, "invoke-super/range", InvokeRange.class);
        register(0x76, "invoke-direct/range", InvokeRange.class);
        register(0x77, "invoke-static/range", InvokeRange.class);
        register(0x78, "invoke-interface/range", InvokeRange.class);

        // two 0x79, 0x7a unused, reserved

        // unops 0x7b - 0x8f
        register(0x7b, "neg-int", UnaryOpInstruction.class);
        // UnaryOpInstruction serves all 21 opcodes 0x7b–0x8f, negation, not and every primitive
        // conversion, with both registers held in 4-bit fields.
        register(0x7c, "not-int", UnaryOpInstruction.class);
        register(0x7d, "neg-long", UnaryOpInstruction.class);
        register(0x7e, "not-long", UnaryOpInstruction.class);
        register(0x7f, "neg-float", UnaryOpInstruction.class);
        register(0x80, "neg-double", UnaryOpInstruction.class);
        register(0x81, "int-to-long", UnaryOpInstruction.class);
        register(0x82, "int-to-float", UnaryOpInstruction.class);
        register(0x83, "int-to-double", UnaryOpInstruction.class);
        register(0x84, "long-to-int", UnaryOpInstruction.class);
        register(0x85, "long-to-float", UnaryOpInstruction.class);
        register(0x86, "long-to-double", UnaryOpInstruction.class);
        register(0x87, "float-to-int", UnaryOpInstruction.class);
        register(0x88, "float-to-long", UnaryOpInstruction.class);
        register(0x89, "float-to-double", UnaryOpInstruction.class);
        register(0x8a, "double-to-int", UnaryOpInstruction.class);
        register(0x8b, "double-to-long", UnaryOpInstruction.class);
        register(0x8c, "double-to-float", UnaryOpInstruction.class);
        // These three truncate a 32-bit int: char zero-extends the low 16 bits while byte and
        // short sign-extend, so 0x1ff becomes -1 as a byte.
        register(0x8d, "int-to-byte", UnaryOpInstruction.class);
        register(0x8e, "int-to-char", UnaryOpInstruction.class);
        register(0x8f, "int-to-short", UnaryOpInstruction.class);

        // binops 0x90 - 0xaf
        register(0x90, "add-int", BinaryOp.class);
        // BinaryOp covers the 32 three-register opcodes 0x90–0xaf (vAA = vBB op vCC); the long and
        // double forms read and write register pairs.
        register(0x91, "sub-int", BinaryOp.class);
        register(0x92, "mul-int", BinaryOp.class);
        register(0x93, "div-int", BinaryOp.class);
        register(0x94, "rem-int", BinaryOp.class);
        register(0x95, "and-int", BinaryOp.class);
        register(0x96, "or-int", BinaryOp.class);
        register(0x97, "xor-int", BinaryOp.class);
        // Int shifts use only the low 5 bits of the count (6 for long), so shl-int by 33 shifts by
        // 1.
        register(0x98, "shl-int", BinaryOp.class);
        register(0x99, "shr-int", BinaryOp.class);
        register(0x9a, "ushr-int", BinaryOp.class);
        register(0x9b, "add-long", BinaryOp.class);
        register(0x9c, "sub-long", BinaryOp.class);
        register(0x9d, "mul-long", BinaryOp.class);
        register(0x9e, "div-long", BinaryOp.class);
        register(0x9f, "rem-long", BinaryOp.class);
        register(0xa0, "and-long", BinaryOp.class);
        register(0xa1, "or-long", BinaryOp.class);
        register(0xa2, "xor-long", BinaryOp.class);
        register(0xa3, "shl-long", BinaryOp.class);
        register(0xa4, "shr-long", BinaryOp.class);
        register(0xa5, "ushr-long", BinaryOp.class);
        register(0xa6, "add-float", BinaryOp.class);
        register(0xa7, "sub-float", BinaryOp.class);
        register(0xa8, "mul-float", BinaryOp.class);
        register(0xa9, "div-float", BinaryOp.class);
        register(0xaa, "rem-float", BinaryOp.class);
        register(0xab, "add-double", BinaryOp.class);
        register(0xac, "sub-double", BinaryOp.class);
        register(0xad, "mul-double", BinaryOp.class);
        register(0xae, "div-double", BinaryOp.class);
        register(0xaf, "rem-double", BinaryOp.class);

        // 2-address opcodes 0xb0 - 0xcf
        // <binop>/2addr vA, vB    A: destination and first source register
        register(0xb0, "add-int/2addr", BinaryOp2Addr.class);
        // BinaryOp2Addr covers the 32 two-address forms 0xb0–0xcf, where vA = vA op vB, both
        // registers in 4-bit fields.
        register(0xb1, "sub-int/2addr", BinaryOp2Addr.class);
        register(0xb2, "mul-int/2addr", BinaryOp2Addr.class);
        register(0xb3, "div-int/2addr", BinaryOp2Addr.class);
        register(0xb4, "rem-int/2addr", BinaryOp2Addr.class);
        register(0xb5, "and-int/2addr", BinaryOp2Addr.class);
        register(0xb6, "or-int/2addr", BinaryOp2Addr.class);
        register(0xb7, "xor-int/2addr", BinaryOp2Addr.class);
        register(0xb8, "shl-int/2addr", BinaryOp2Addr.class);
        register(0xb9, "shr-int/2addr", BinaryOp2Addr.class);
        register(0xba, "ushr-int/2addr", BinaryOp2Addr.class);
        register(0xbb, "add-long/2addr", BinaryOp2Addr.class);
        register(0xbc, "sub-long/2addr", BinaryOp2Addr.class);
        register(0xbd, "mul-long/2addr", BinaryOp2Addr.class);
        register(0xbe, "div-long/2addr", BinaryOp2Addr.class);
        register(0xbf, "rem-long/2addr", BinaryOp2Addr.class);
        register(0xc0, "and-long/2addr", BinaryOp2Addr.class);
        register(0xc1, "or-long/2addr", BinaryOp2Addr.class);
        register(0xc2, "xor-long/2addr", BinaryOp2Addr.class);
        register(0xc3, "shl-long/2addr", BinaryOp2Addr.class);
        register(0xc4, "shr-long/2addr", BinaryOp2Addr.class);
        register(0xc5, "ushr-long/2addr", BinaryOp2Addr.class);
        register(0xc6, "add-float/2addr", BinaryOp2Addr.class);
        register(0xc7, "sub-float/2addr", BinaryOp2Addr.class);
        register(0xc8, "mul-float/2addr", BinaryOp2Addr.class);
        register(0xc9, "div-float/2addr", BinaryOp2Addr.class);
        register(0xca, "rem-float/2addr", BinaryOp2Addr.class);
        register(0xcb, "add-double/2addr", BinaryOp2Addr.class);
        register(0xcc, "sub-double/2addr", BinaryOp2Addr.class);
        register(0xcd, "mul-double/2addr", BinaryOp2Addr.class);
        register(0xce, "div-double/2addr", BinaryOp2Addr.class);
        register(0xcf, "rem-double/2addr", BinaryOp2Addr.class);

        // literal binary ops 0xd0 - 0xe2
        //
        // <binop>/lit16 vA, vB, #+CCCC
        //
        // <binop>/16 r_s = r_v int-op L
        register(0xd0, "add-int/lit16", Format22sInstruction.class);
        // rsub reverses the operands, computing the literal minus the register, so with vB = 3 and
        // literal 10 the result is 7.
        register(0xd1, "rsub-int/lit16", Format22sInstruction.class);
        register(0xd2, "mul-int/lit16", Format22sInstruction.class);
        register(0xd3, "div-int/lit16", Format22sInstruction.class);
        register(0xd4, "rem-int/lit16", Format22sInstruction.class);
        register(0xd5, "and-int/lit16", Format22sInstruction.class);
        register(0xd6, "or-int/lit16", Format22sInstruction.class);
        register(0xd7, "xor-int/lit16", Format22sInstruction.class);
        //
        // <binop>/lit8 fmt=22b op +BB op = a op lit8
        //
        register(0xd8, "add-int/lit8", Format22bInstruction.class);
        register(0xd9, "rsub-int/lit8", Format22bInstruction.class);
        register(0xda, "mul-int/lit8", Format22bInstruction.class);
        register(0xdb, "div-int/lit8", Format22bInstruction.class);
        register(0xdc, "rem-int/lit8", Format22bInstruction.class);
        register(0xdd, "and-int/lit8", Format22bInstruction.class);
        register(0xde, "or-int/lit8", Format22bInstruction.class);
        register(0xdf, "xor-int/lit8", Format22bInstruction.class);
        register(0xe0, "shl-int/lit8", Format22bInstruction.class);
        register(0xe1, "shr-int/lit8", Format22bInstruction.class);
        register(0xe2, "ushr-int/lit8", Format22bInstruction.class);

        // Between 0xe3 and 0xfe several entries are bound to the format base classes
        // RegisterPairIndexInstruction, RegisterIndexInstruction or NoOperandInstruction rather
        // than to a dedicated implementation, while the three static volatile gets reuse
        // StaticGet.
        register(0xe3, "iget-volatile", RegisterPairIndexInstruction.class);
        register(0xe4, "iput-volatile", RegisterPairIndexInstruction.class);
        register(0xe5, "sget-volatile", StaticGet.class);
        register(0xe6, "sput-volatile", RegisterIndexInstruction.class);
        register(0xe7, "iget-object-volatile", RegisterPairIndexInstruction.class);
        register(0xe8, "iget-wide-volatile", RegisterPairIndexInstruction.class);
        register(0xe9, "iput-wide-volatile", RegisterPairIndexInstruction.class);
        register(0xea, "sget-wide-volatile", StaticGet.class);
        register(0xeb, "sput-wide-volatile", RegisterIndexInstruction.class);
        register(0xec, "breakpoint", Breakpoint.class);
        register(0xed, "throw-verification-error", ThrowVerificationError.class);
        register(0xee, "execute-inline", ExecuteInline.class);
        register(0xef, "execute-inline/range", ExecuteInlineRange.class);
        register(0xf0, "invoke-object-init/range", InvokeObjectInitRange.class);
        register(0xf1, "return-void-barrier", NoOperandInstruction.class);
        register(0xf2, "iget-quick", InstanceFieldQuick.class);
        register(0xf3, "iget-wide-quick", InstanceFieldQuick.class);
        register(0xf4, "iget-object-quick", InstanceFieldQuick.class);
        register(0xf5, "iput-quick", InstanceFieldQuick.class);
        register(0xf6, "iput-wide-quick", InstanceFieldQuick.class);
        register(0xf7, "iput-object-quick", InstanceFieldQuick.class);
        register(0xf8, "invoke-virtual-quick", InvokeQuick.class);
        register(0xf9, "invoke-virtual-quick/range", InvokeQuickRange.class);
        register(0xfa, "invoke-super-quick", InvokeQuick.class);
        register(0xfb, "invoke-super-quick/range", InvokeQuickRange.class);
        register(0xfc, "iput-object-volatile", RegisterPairIndexInstruction.class);
        register(0xfd, "sget-object-volatile", StaticGet.class);
        register(0xfe, "sput-object-volatile", RegisterIndexInstruction.class);
    }

    public static final OpcodeTable getInstance()
    {
        return OpcodeTable.INSTANCE;
    }

    /**
     * Autoboxes the opcode to an Integer key and writes both maps; a second call with the same
     * opcode would replace the earlier class and name, and no opcode repeats in the constructor.
     */
    @SuppressWarnings("rawtypes")
    private void register(int i, String name, Class c)
    {
        this.instructionClasses.put(i, c);
        this.instructionNames.put(i, name);
    }
}
