/*
 * Feeds Swagger ApiOperation annotations into springrest2ts TypeScript generation. The nested
 * listener is called as TypeScript types and methods are created, and copies each annotation's
 * value and notes into a "swagger" comment section on the generated element. For methods it may
 * also replace the mapped return type with the annotated response class, wrapped as an array or
 * map according to responseContainer. A static helper picks one type argument out of a
 * parameterized type.
 */
package inc.chaos.build.gradle.plugs.ts.gen

import com.blueveery.springrest2ts.converters.ConversionListener
import com.blueveery.springrest2ts.converters.Property
import com.blueveery.springrest2ts.converters.TypeMapper
import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator
import com.blueveery.springrest2ts.tsmodel.ICommentedElement
import com.blueveery.springrest2ts.tsmodel.TSArray
import com.blueveery.springrest2ts.tsmodel.TSCommentSection
import com.blueveery.springrest2ts.tsmodel.TSField
import com.blueveery.springrest2ts.tsmodel.TSMap
import com.blueveery.springrest2ts.tsmodel.TSMethod
import com.blueveery.springrest2ts.tsmodel.TSScopedElement

import io.swagger.annotations.ApiOperation

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.file.Paths

import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Deprecated
class TsGeneratorLauncher{
    private final static Object TAG = "[TsGeneratorLauncher]"
    private final static Logger log = LoggerFactory.getLogger(TsGeneratorLauncher.class)

    /**
     * Standalone run: the output folder, then the Java packages to generate from.
     */
    static void main(String... args) throws IOException, URISyntaxException {
        TsGenerator generator = TsGenerator.newGenerator()
        def modelClassesConverter = TsGenerator.newModelClassesConverter('ANY')
        def restClassesConverter = new UnwrapRestToTsConverter(new Angular4ImplementationGenerator(), new HashSet<Class>())
        [modelClassesConverter, restClassesConverter].each {
            it.getConversionListener().getConversionListenerSet().add(new SwaggerConversionListener())
        }
        TsGenerator.configure(generator, modelClassesConverter, restClassesConverter)
        log.info("${TAG} generating packages ${args.drop(1)} into ${args[0]}")
        generator.generate(args.drop(1) as Set<String>, Paths.get(args[0]))
    }

    /**
     * Returns the type argument at index for a parameterized type, else the type unchanged:
     * List<String> with 0 gives String, Map<String,Integer> with 1 gives Integer, plain String
     * stays String; an index past the arguments throws ArrayIndexOutOfBoundsException.
     */
    protected static Type unwrapType(Type genericReturnType, int index) {
        if (genericReturnType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = genericReturnType
            genericReturnType = parameterizedType.getActualTypeArguments()[index]
            }

        return genericReturnType
    }

    static class SwaggerConversionListener implements ConversionListener {

        @Override
        void tsScopedTypeCreated(Class javaType, TSScopedElement tsScopedElement)
        {
            // The class's own ApiOperation, possibly null, supplies the comment text for the
            // generated scoped type.
            ApiOperation operationAnnotation = javaType.getAnnotation(ApiOperation.class)
            applyOperationAnnotation(tsScopedElement, operationAnnotation)
        }

        @Override
        void tsFieldCreated(Property property, TSField tsField) { }

        @Override
        void tsMethodCreated(Method method, TSMethod tsMethod)
        {
            ApiOperation apiOp = method.getAnnotation(ApiOperation.class)
            applyOperationAnnotation(tsMethod, apiOp)

            // methods without a swagger operation keep their mapped type
            if (apiOp == null) {
                return
            }

            // Container names match case-insensitively, so responseContainer "list" with response
            // Foo.class yields an array of the mapped Foo.
            if ("Set".equalsIgnoreCase(apiOp.responseContainer()) || "List".equalsIgnoreCase(apiOp.responseContainer())) {
                tsMethod.setType(new TSArray(TypeMapper.map(apiOp.response())))
            }
            else if ("Map".equalsIgnoreCase(apiOp.responseContainer()) || "List".equalsIgnoreCase(apiOp.responseContainer())) {
                tsMethod.setType(new TSMap(TypeMapper.map(apiOp.response())))
            }
            else if (apiOp.response() != Void.class) {
                // Void is the annotation's default response, so only an explicit response class
                // replaces the type already mapped.
                tsMethod.setType(TypeMapper.map(apiOp.response()))
            }
        }

        /**
         * Does nothing for a null annotation; otherwise appends value, then notes, each followed
         * by a newline, skipping whichever is empty.
         */
        private void applyOperationAnnotation(ICommentedElement commentedElement, ApiOperation operationAnnotation)
        {
            if (operationAnnotation != null) {
                TSCommentSection tsCommentSection = commentedElement.getTsComment().getTsCommentSection("swagger")
                if(!"".equals(operationAnnotation.value())) {
                    tsCommentSection.getCommentText().append(operationAnnotation.value())
                    tsCommentSection.getCommentText().append('\n')
                }
                if(!"".equals(operationAnnotation.notes())) {
                    tsCommentSection.getCommentText().append(operationAnnotation.notes())
                    tsCommentSection.getCommentText().append('\n')
                }
            }
        }
    }
}
