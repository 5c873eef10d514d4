/*
 * Rules that the generation rests on, checked without Gradle.
 */
package inc.chaos.build.gradle.plugs.ts.gen

import com.blueveery.springrest2ts.converters.TypeMapper
import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator
import com.blueveery.springrest2ts.tsmodel.TSInterface
import com.blueveery.springrest2ts.tsmodel.TSMap
import com.blueveery.springrest2ts.tsmodel.TSMethod
import com.blueveery.springrest2ts.tsmodel.TSModule

import io.swagger.annotations.ApiOperation

import org.junit.Test

import java.lang.reflect.Method

import static org.junit.Assert.assertEquals

/**
 * The class's own methods serve as reflection fixtures for the converter, unwrapType and the
 * swagger listener.
 */
class GeneratorRulesTest {

    /**
     * Map<String, Integer> gives a two-argument generic type: index 0 is String and index 1 is
     * Integer.
     */
    Map<String, Integer> counts() { return null }

    @ApiOperation(value = "Counts", response = Integer, responseContainer = "map")
    Object mapped() { return null }

    @ApiOperation(value = "", notes = "Kept type")
    String plain() { return null }

    @Test
    void unwrapTypePicksArgumentAtIndexAndKeepsPlainTypes() {
        Method counts = getClass().getMethod('counts')
        // Index 1 picks Integer from the Map. A plain Class asked for index 0 comes back as
        // itself.
        assertEquals(Integer, TsGeneratorLauncher.unwrapType(counts.genericReturnType, 1))
        assertEquals(String, TsGeneratorLauncher.unwrapType(String, 0))
        // For counts the converter hands back the full Map type unchanged.
        assertEquals(counts.genericReturnType, new UnwrapRestToTsConverter(new Angular4ImplementationGenerator())
                .handleImplementationSpecificReturnTypes(counts))
    }

    @Test(expected = IllegalArgumentException)
    void wrongFieldsVisibilityFails() {
        // 'PUBLIC' must be rejected with IllegalArgumentException when it is given as the fields
        // visibility.
        TsGenerator.newModelClassesConverter('PUBLIC')
    }

    @Test
    void swaggerListenerMapsContainerAndKeepsTypeWithoutResponse() {
        def listener = new TsGeneratorLauncher.SwaggerConversionListener()
        // A TSMethod needs an owning interface inside a module. These names are only placeholders.
        def owner = new TSInterface('Owner', new TSModule('owner', null, false))
        TSMethod mapped = new TSMethod('mapped', owner, TypeMapper.tsAny, null, false, false)
        listener.tsMethodCreated(getClass().getMethod('mapped'), mapped)
        // responseContainer "map" with response Integer replaces tsAny by a TSMap of number.
        assertEquals(new TSMap(TypeMapper.tsNumber), mapped.type)

        TSMethod plain = new TSMethod('plain', owner, TypeMapper.tsString, null, false, false)
        // plain names no response, so its string type is kept. Its empty value adds no line, and
        // its notes become the single line 'Kept type' in the swagger section.
        listener.tsMethodCreated(getClass().getMethod('plain'), plain)
        assertEquals(TypeMapper.tsString, plain.type)
        assertEquals('Kept type\n', plain.tsComment.getTsCommentSection('swagger').commentText.toString())
    }
}
