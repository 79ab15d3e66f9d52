/*
 * Runs methods of the sample dex through DexVm and checks their results, the state they leave
 * behind and what a listener sees. Each test gets a fresh VM whose class registry wraps a
 * namespace over the parsed sample. The run helper finds a method among a class's direct methods,
 * loads the arguments into registers, executes and reads vm.result, so a test sees only the value
 * left there after execute returns.
 */
package com.peltara.android.dex.vm;

import static org.junit.Assert.assertEquals;

import com.peltara.android.dex.TestDex;
import com.peltara.android.dex.file.DexFile;
import com.peltara.android.dex.file.Prototype;
import com.peltara.android.dex.model.ClassModel;
import com.peltara.android.dex.model.MethodDef;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric because the VM logs through slf4j-android, which needs android.util.Log. */
@RunWith( RobolectricTestRunner.class )
public class DexVmTest
{
    private DexVm vm;

    @Before
    public void load() throws Exception
    {
        vm = new DexVm();
        vm.classes = new ClassRegistry( new DexClassNamespace( new DexFile( "sample.dex", TestDex.sample() ), null ) );
    }

    /**
     * Only direct methods are searched, and the first one with the name wins; a missing name fails
     * the test with that name.
     */
    private TypedValue run( String cls, String name, TypedValue... args )
    {
        ClassModel clazz = vm.getNamespace().findClass( cls );
        for ( MethodDef m : clazz.directMethods )
        {
            if ( m.name.equals( name ) )
            {
                vm.writeRegister( m, args );
                vm.execute();
                return vm.result;
            }
        }
        throw new AssertionError( name );
    }

    @Test
    public void runsConstantsMovesArithmeticAndBranches()
    {
        assertEquals( 10, run( TestDex.CALC, "sum", new TypedValue( 4 ) ).getInt() );
        assertEquals( 21L, run( TestDex.CALC, "triple", new TypedValue( 7 ) ).getLong() );
    }

    @Test
    public void packedSwitchJumpsToCaseOrFallsThrough()
    {
        assertEquals( 100, run( TestDex.CALC, "pick", new TypedValue( 5 ) ).getInt() );
        assertEquals( -1, run( TestDex.CALC, "pick", new TypedValue( 6 ) ).getInt() );
    }

    @Test( timeout = 5000 )
    public void unknownOpcodeLeavesTheMethod()
    {
        // The result is primed with 42 before the call, so reading 42 afterwards shows the broken
        // method wrote no result. An empty frame stack shows its frame was dropped, and the
        // timeout turns a VM stuck on the bad opcode into a failure.
        vm.result = new TypedValue( 42 );
        assertEquals( 42, run( TestDex.CALC, "broken" ).getInt() );
        assertEquals( 0, vm.frames.size() );
    }

    @Test
    public void followsInvokesIntoCalleesAndKeepsFields()
    {
        assertEquals( 7, run( TestDex.COUNTER, "run" ).getInt() );
        // The static field is read from the class model after the run, so this checks that values
        // written during invokes outlive the call.
        assertEquals( 7, vm.getNamespace().findClass( TestDex.COUNTER ).staticValues.get( "total" ).getInt() );
    }

    @Test
    public void subclassFieldKeepsItsOwnSlotBesideTheSuperclassFieldOfTheSameName()
    {
        assertEquals( 1, run( TestDex.SUB, "shadow" ).getInt() );
    }

    @Test
    public void uniqueTypeFilterLetsEachSignatureRunOnce()
    {
        UniqueTypeFilter filter = new UniqueTypeFilter();
        // The filter is registered before running, so it sees the invokes made while run()
        // executes, including the constructor chain up to Object.
        vm.addListener( filter );

        // the second add(4) is vetoed, so only add(3) reaches the field
        assertEquals( 3, run( TestDex.COUNTER, "run" ).getInt() );
        // Comparing a set of strings ignores the order in which signatures were seen.
        Set<String> signatures = new HashSet<>();
        for ( Prototype p : filter.seenTypes )
        {
            signatures.add( p.toString() );
        }
        assertEquals( new HashSet<>( Arrays.asList( "Lcom/example/Counter;-><init>()V", "Ljava/lang/Object;-><init>()V",
                "Lcom/example/Counter;->add(I)V" ) ), signatures );
    }
}
