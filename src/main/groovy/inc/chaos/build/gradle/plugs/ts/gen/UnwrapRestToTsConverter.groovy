/*
 * Extends the springrest2ts REST-to-TypeScript converter so it can check controller method return
 * types against a configured set of classes. Each constructor passes the implementation generator,
 * and optionally a class name mapper, to the superclass. Two of them also store that set of
 * classes; the other two leave it empty. For each method, the override looks at the generic
 * return type. If it is parameterized, the override compares its raw type with the configured
 * classes and on a match returns what unwrapType gives; otherwise it returns the superclass result.
 */
package inc.chaos.build.gradle.plugs.ts.gen

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class UnwrapRestToTsConverter extends com.blueveery.springrest2ts.converters.SpringRestToTsConverter{
    /**
     * Classes compared by equality with a return type's raw type; empty unless one of the last two
     * constructors assigns it.
     */
    protected Set<Class> unwrapTypes = [] as Set

    UnwrapRestToTsConverter(com.blueveery.springrest2ts.implgens.ImplementationGenerator implementationGenerator) {
        super(implementationGenerator)
    }

    UnwrapRestToTsConverter(com.blueveery.springrest2ts.implgens.ImplementationGenerator implementationGenerator, com.blueveery.springrest2ts.naming.ClassNameMapper classNameMapper) {
        super(implementationGenerator, classNameMapper)
    }

    UnwrapRestToTsConverter(com.blueveery.springrest2ts.implgens.ImplementationGenerator implementationGenerator, Set<Class> unwrapTypes){
        super(implementationGenerator)
        this.unwrapTypes = unwrapTypes
    }
    UnwrapRestToTsConverter(com.blueveery.springrest2ts.implgens.ImplementationGenerator implementationGenerator, com.blueveery.springrest2ts.naming.ClassNameMapper classNameMapper,
                            Set<Class> unwrapTypes) {
        super(implementationGenerator, classNameMapper)
        this.unwrapTypes = unwrapTypes
    }

    /**
     * A plain return type such as String skips the comparison and goes straight to the superclass
     * handler.
     */
    @Override
    protected Type handleImplementationSpecificReturnTypes(Method method) {
        Type genericReturnType = method.getGenericReturnType()
        if (genericReturnType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = genericReturnType
            def rawType = parameterizedType.getRawType()
            // On a match, the method is typed by the first type argument of the generic type.
            if (unwrapTypes.contains(rawType)) {
                return TsGeneratorLauncher.unwrapType(genericReturnType, 0)
            }
        }
        return super.handleImplementationSpecificReturnTypes(method)
    }
}
