/*
 * Holds a primitive array in a ByteBuffer of elementType.size() times length bytes, with the
 * element type taken from the array's TypeDescriptor.
 */
package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.TypeDescriptor;
import com.peltara.android.dex.file.ValueType;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValueArray extends ArrayInstance
{
  private static final Logger logger = LoggerFactory.getLogger( ValueArray.class );

  ValueType elementType;
  ByteBuffer buffer;

  public ValueArray( ExecutionEntry entry, TypedValue resultValue, TypeDescriptor type, int length )
  {
    super( entry, resultValue, type );
    elementType = type.valueType;
    buffer = ByteBuffer.allocate( elementType.size() * length );
  }

  /**
   * Writes at the byte offset of index times the element size using absolute puts, so the buffer
   * position never moves; with four-byte elements, index 3 lands at byte 12. An index past the end
   * makes ByteBuffer throw IndexOutOfBoundsException.
   */
  public final void setElement( int index, TypedValue reg )
  {
    int i = elementType.size() * index;
    switch ( elementType )
    {
    // BOOLEAN and BYTE share the same one-byte write.
    case BOOLEAN:
    case BYTE:
      buffer.put( i, reg.getByte() );
      break;
    case CHAR:
      buffer.putChar( i, reg.getChar() );
      break;
    case SHORT:
      buffer.putShort( i, reg.getShort() );
      break;
    case INTEGER:
      buffer.putInt( i, reg.getInt() );
      break;
    case LONG:
      buffer.putLong( i, reg.getLong() );
      break;
    case FLOAT:
      buffer.putFloat( i, reg.getFloat() );
      break;
    case DOUBLE:
      buffer.putDouble( i, reg.getDouble() );
      break;
    // Any element type without a case here throws IllegalArgumentException.
    default:
      throw new IllegalArgumentException( "Invalid ValueArrayInstance type " + elementType );
    }
  }
}
