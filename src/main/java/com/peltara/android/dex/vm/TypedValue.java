/*
 * Holds one register value in an 8-byte little-endian buffer, tagged with a RegisterType. 32-bit
 * values fill the low four bytes and wide values all eight, while references, strings and classes
 * keep an int id in the low four bytes under their own tag. Getters check the tag only when
 * assertions are on, and equality and hashing use both the tag and all eight bytes.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TypedValue
{

  /**
   * Read once from the JVM's assertion settings; when assertions are off, the getters skip their
   * tag check and read whatever bytes are there.
   */
  static final boolean assertionsOff = !TypedValue.class.desiredAssertionStatus();

  ByteBuffer buffer;
  RegisterType type;

  private TypedValue()
  {
    buffer = ByteBuffer.allocate( 8 );
    buffer.order( ByteOrder.LITTLE_ENDIAN );
  }

  public TypedValue( final byte value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT32;
    // putInt sign-extends the byte, so (byte) -1 is stored as 0xffffffff.
    buffer.putInt( 0, value );
  }

  public TypedValue( final char value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT32;
    // putChar writes only the low two bytes and the rest stay zero, so char 0xffff reads back as
    // int 0x0000ffff.
    buffer.putChar( 0, value );
  }

  public TypedValue( final double value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT64;
    buffer.putDouble( 0, value );
  }

  public TypedValue( final float value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT32;
    buffer.putFloat( 0, value );
  }

  public TypedValue( final int value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT32;
    buffer.putInt( 0, value );
  }

  public TypedValue( final long value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT64;
    buffer.putLong( 0, value );
  }

  public TypedValue( final short value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT32;
    // As for byte, the short is sign-extended to four bytes before it is stored.
    buffer.putInt( 0, value );
  }

  public TypedValue( final boolean value )
  {
    this();
    clearBuffer();
    type = RegisterType.BIT32;
    buffer.putInt( 0, value ? 1 : 0 );
  }

  /**
   * Copies the first offset bytes of the array into the buffer; more than eight throws
   * IndexOutOfBoundsException, since the buffer holds eight bytes.
   */
  public TypedValue( final byte[] array, final int offset )
  {
    this();
    for ( int i = 0; i < offset; i++ )
    {
      buffer.put( i, array[ i + 0 ] );
    }

    // A byte count that is a multiple of 8, including 0, gives a wide value; any other count gives
    // a 32-bit one.
    type = ( offset % 8 == 0 ? RegisterType.BIT64 : RegisterType.BIT32 );
  }

  public static TypedValue ofClass( final int classId )
  {
    TypedValue reg = new TypedValue();
    // This relative put writes at the new buffer's position 0, matching the absolute reads in the
    // getters.
    reg.buffer.putInt( classId );
    reg.type = RegisterType.CLASS;
    return reg;
  }

  public static TypedValue defaultValue( TypeDescriptor type )
  {

    // Primitives get a zero of the matching width, and objects and arrays get reference 0, which
    // Memory treats as null.
    switch ( type.valueType )
    {
    case BOOLEAN:
      return new TypedValue( false );
    case BYTE:
      return new TypedValue( ( byte ) 0 );
    case CHAR:
      return new TypedValue( ( char ) 0 );
    case SHORT:
      return new TypedValue( ( short ) 0 );
    case INTEGER:
      return new TypedValue( 0 );
    case LONG:
      return new TypedValue( 0L );
    case FLOAT:
      return new TypedValue( 0F );
    case DOUBLE:
      return new TypedValue( 0.0D );
    case OBJECT:
    case ARRAY:
      return ofReference( 0 );
    default:
      throw new IllegalArgumentException( "Request for instantiation of unknown type " + type.toString() );
    }

  }

  public static TypedValue ofString( final int stringId )
  {
    TypedValue reg = new TypedValue();
    reg.buffer.putInt( stringId );
    reg.type = RegisterType.STRING;
    return reg;
  }

  public static TypedValue ofReference( final int refId )
  {
    TypedValue reg = new TypedValue();
    reg.buffer.putInt( refId );
    reg.type = RegisterType.REFERENCE;
    return reg;
  }

  /**
   * Zeroes all eight bytes so that later narrow writes leave no stale high bytes.
   */
  private void clearBuffer()
  {
    // clear buffer
    buffer.putLong( 0, 0L );
  }

  /**
   * @return True if this register has a signed 32 bit value
   */
  public final boolean isBit32()
  {
    return ( type == RegisterType.BIT32 );
  }

  /**
   * @return True if this register has a signed 64 bit value
   */
  public final boolean isBit64()
  {
    return ( type == RegisterType.BIT64 );
  }

  /**
   * @return True if this register is a class register
   */
  public final boolean isClass()
  {
    return ( type == RegisterType.CLASS );
  }

  /**
   * @return True if this register is a string register
   */
  public final boolean isString()
  {
    return ( type == RegisterType.STRING );
  }

  /**
   * @return True if this register is a reference register
   */
  public final boolean isReference()
  {
    return ( type == RegisterType.REFERENCE );
  }

  @Override
  public boolean equals( Object o )
  {
    if ( !( o instanceof TypedValue ) )
    {
      return false;
    }

    TypedValue other = ( TypedValue ) o;

    // Compares the whole backing array, so two 32-bit values that differ only in the unused high
    // bytes are not equal.
    return ( other.type == type ) && ( Arrays.equals( buffer.array(), other.buffer.array() ) );
  }

  public final byte getByte()
  {
    if ( assertionsOff || isBit32() )
    {
      // With little-endian order, byte 0 is the lowest byte of the stored int.
      return buffer.get( 0 );
    }
    throw new AssertionError();
  }

  public final char getChar()
  {
    if ( assertionsOff || isBit32() )
    {
      return buffer.getChar( 0 );
    }
    throw new AssertionError();
  }

  public final short getShort()
  {
    if ( assertionsOff || isBit32() )
    {
      return buffer.getShort( 0 );
    }
    throw new AssertionError();
  }

  @Override
  public int hashCode()
  {
    // Hashes the same tag and eight bytes that equals compares, so equal values hash alike.
    return new HashCodeBuilder( 69, 53 ).append( type ).append( buffer.getLong( 0 ) ).toHashCode();
  }

  public final int getInt()
  {
    // Also accepts string, class and reference tags, since those keep their id as an int.
    if ( assertionsOff || isBit32() || isString() || isClass() || isReference() )
    {
      return buffer.getInt( 0 );
    }
    throw new AssertionError();
  }

  public final float getFloat()
  {
    if ( assertionsOff || isBit32() )
    {
      return buffer.getFloat( 0 );
    }
    throw new AssertionError();
  }

  public final double getDouble()
  {
    if ( assertionsOff || isBit64() )
    {
      return buffer.getDouble( 0 );
    }
    throw new AssertionError();
  }

  public final long getLong()
  {
    if ( assertionsOff || isBit64() )
    {
      return buffer.getLong( 0 );
    }
    throw new AssertionError();
  }

  public final int getReference()
  {
    if ( assertionsOff || isReference() )
    {
      return buffer.getInt( 0 );
    }
    throw new AssertionError();
  }

  @Override
  public String toString()
  {

    String suffix = "";
    switch ( type )
    {
    case BIT32:
      suffix = "";
      break;
    case BIT64:
      suffix = "L";
      break;
    case CLASS:
      suffix = "C";
      break;
    case STRING:
      suffix = "S";
      break;
    case REFERENCE:
      suffix = "R";
      break;
    default:
      throw new IllegalStateException( "Invalid type " + type );

    }
    // Prints all eight bytes in hex with the tag suffix, so ofReference(3) prints
    // 0x0000000000000003R.
    return String.format( "0x%016x%s", new Object[] {
      buffer.getLong( 0 ), suffix
    } );

  }
}
