package com.peltara.android.dex.vm;

import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.DexFormatException;
import com.peltara.android.dex.file.DexType;
import com.peltara.android.dex.file.MethodId;
import com.peltara.android.dex.file.TruncatedInstructionException;
import com.peltara.android.dex.model.ClassDef;
import com.peltara.android.dex.model.MethodDef;
import com.peltara.android.dex.model.MethodModel;
import com.peltara.android.dex.model.Prototype;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DexVm extends ExecutionContext
{

    private static final Logger LOGGER = LoggerFactory.getLogger( DexVm.class );

    // TODO: Why are frames in ExecutionContext and classes here? Move all to ExecutionContext.
    
    public ClassRegistry classes;// TODO: Change this to the namespace interface.

    private Memory memory = new Memory(this);
    private boolean halted = false;

    // various listeners convert data provided by the vm to more useful
    // information. somewhat like an event bus.
    private LinkedList<InstructionListener> listeners;
    private LinkedList<FrameListener> frameListeners;

    public DexVm()
    {
        super();
        this.listeners = new LinkedList<InstructionListener>();
        this.frameListeners = new LinkedList<FrameListener>();
    }

    private void notifyAfter(List<InstructionListener> calledListeners)
    {
        for ( InstructionListener listener : calledListeners)
        {
            listener.afterInstruction(this);
        }
    }

    private boolean checkListeners(Instruction e, List<InstructionListener> calledListeners)
    {
        for ( InstructionListener listener : calledListeners)
        {
            if (!listener.beforeInstruction( this, e ))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Resolve a method reference.
     *
     * @param f dex file holding the method reference
     * @param invokeType kind of invocation
     * @param m method id of the called method
     * @return representation of the method, or null if it could not be resolved
     */

    @Override
    public final MethodDef resolveType(DexFile f, InvokeType invokeType, MethodId m)
    {
        DexType type = f.types.getType( m.getClassIndex() );
        ClassDef definingClass = this.classes.namespace.findClass( type.getDescriptor() );
        Prototype m_proto = f.prototypes.getPrototype( m.getPrototypeIndex() );
        String m_name = f.strings.getString( m.getNameIndex() );
        MethodDef method = null;

        if( definingClass == null ){
            LOGGER.warn( String.format("Could not find class %s for method prototype=%s.", type.getDescriptor(), m_proto.toSignature( m_name )) );
            return null;
        } else {
            switch( invokeType )
            {
                case VIRTUAL:
                case SUPER:
                case INTERFACE:
                    method = definingClass.findVirtualMethod( m_proto, m_name );
                    break;
                case DIRECT:
                case STATIC:
                    method = definingClass.findDirectMethod( m_proto, m_name );
                    break;
                default:
                    break;
            }
        }
        
        if( method == null ){
            LOGGER.warn( String.format("Method class=%s prototype=%s could not be resolved by its defining class.", definingClass.name, m_proto.toSignature( m_name )) );
        }
        
        return method; 
    }

    @Override
    public final Namespace getNamespace()
    {
        return this.classes.namespace;
    }

    /**
     * place registers of a virtual stack frame for a given method in this context
     */
    @Override
    public final void writeRegister(MethodModel method, TypedValue... vals)
    {
        try{
            StackFrame newFrame = new StackFrame( this, (MethodDef) method );
            this.frames.push( newFrame );

            if (vals.length > newFrame.code.getRegisterCount())
            {
                LOGGER.warn( "More arguments than registers passed to " + method.definingClass + "." + method );
            }
            
            int i = newFrame.code.getRegisterCount() - 1;

            for (int j = vals.length - 1; j >= 0; j--)
            {
                // writes register at i
                if (vals[j].isBit64())
                {
                    i--;
                }
                newFrame.setRegister( i--, vals[j] );
            }

            for (FrameListener f : this.frameListeners)
            {
                f.onFramePushed( this, newFrame );
            }
        } catch( TruncatedInstructionException e ){
            LOGGER.error( String.format( "Failed to create frame for %s - instruction data is truncated", method ), e );
        }
    }

    public final void addFrameListener(FrameListener listener)
    {
        this.frameListeners.add( listener );
    }

    /**
     * Register an execution listener to the context.
     * @param listener the listener to add
     */
    public final void addListener(InstructionListener listener)
    {
        this.listeners.add( listener );
    }

    @Override
    public final Memory getEntry()
    {
        return this.memory;
    }

    @Override
    public final void execute()
    {
        while (!this.halted && !this.frames.isEmpty())
        {
            InstructionStream stream = this.frames.peek().instructions;

            if (stream.position >= stream.end)
            {
                // the current frame has no instructions left: leave it
                StackFrame frame = this.frames.peek();
                for (FrameListener f : this.frameListeners)
                {
                    f.onFramePopped( this );
                }
                this.frames.pop();
                if (frame.haltOnReturn)
                {
                    this.halted = true;
                }
                frame.locals.clear();
                continue;
            }

            try
            {
                // the low byte of the code unit holds the opcode
                Instruction instr = InstructionDecoder.decode( (short) (stream.data.buffer.getShort( stream.position ) & 0xff),
                        stream.data, stream.position );
                stream.position += instr.getSize();
                if (stream.position > stream.end)
                {
                    throw new TruncatedInstructionException( "Size of last instruction exceeds instruction data bound." );
                }

                // if a listener object signals
                // then we skip running this instruction
                final LinkedList<InstructionListener> filtered = new LinkedList<InstructionListener>();

                for (InstructionListener f : this.listeners)
                {
                    if (f.accepts( instr ))
                    {
                        filtered.add( f );
                    }
                }

                // execute ops synchronously
                try
                {
                    if (!filtered.isEmpty() && !this.checkListeners( instr, filtered ))
                    {
                        continue;
                    }

                    instr.execute( this );

                    // after execution, executed filtered list
                    if (!filtered.isEmpty())
                    {
                        notifyAfter( filtered );
                    }
                } catch (DexFormatException e)
                {
                    LOGGER.warn( String.format( "Error executing %s: %s", instr.toString(), e.getMessage() ));
                }
            } catch (TruncatedInstructionException | UnknownOpcodeException e)
            {
                LOGGER.warn( "Error decoding instruction", e );
                // the instruction's size is unknown, so the method cannot go on: leave it
                stream.position = stream.end;
            }
        }

        if (this.halted)
        {
            this.halted = false;
        }
    }
}
