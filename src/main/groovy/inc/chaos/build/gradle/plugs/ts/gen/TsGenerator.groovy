/*
 * Subclasses the springrest2ts Rest2tsGenerator, adding a static factory method and a field
 * holding another generator, and the generator setup shared by TsGeneratorTask and
 * TsGeneratorLauncher.
 */
package inc.chaos.build.gradle.plugs.ts.gen

import com.blueveery.springrest2ts.Rest2tsGenerator
import com.blueveery.springrest2ts.converters.JacksonObjectMapper
import com.blueveery.springrest2ts.converters.ModelClassesAbstractConverter
import com.blueveery.springrest2ts.converters.ModelClassesToTsInterfacesConverter
import com.blueveery.springrest2ts.converters.RestClassConverter
import com.blueveery.springrest2ts.filters.HasAnnotationJavaTypeFilter
import com.blueveery.springrest2ts.filters.JavaTypeFilter
import com.blueveery.springrest2ts.filters.JavaTypeSetFilter
import com.blueveery.springrest2ts.filters.OrFilterOperator
import com.fasterxml.jackson.annotation.JsonAutoDetect

import javax.xml.bind.annotation.XmlType

import org.springframework.web.bind.annotation.RestController

class TsGenerator extends Rest2tsGenerator{
    private final TsGenerator instance

    protected TsGenerator() {
        this(null)
    }

    /**
     * Stores the given generator in the final field once the superclass constructor has run.
     */
    protected TsGenerator(TsGenerator ts) {
        super()
        instance = ts
    }

    static TsGenerator newGenerator()
    { return new TsGenerator() }

    static void main(String... args) {
        TsGeneratorLauncher.main(args)
    }

    static ModelClassesAbstractConverter newModelClassesConverter(String fieldsVisibility)
    {
      def jacksonObjectMapper = new JacksonObjectMapper()
      // fieldsVisibility must exactly name a JsonAutoDetect.Visibility constant such as 'ANY'; any
      // other string makes valueOf throw IllegalArgumentException.
      jacksonObjectMapper.setFieldsVisibility(JsonAutoDetect.Visibility.valueOf(fieldsVisibility) )
      return new ModelClassesToTsInterfacesConverter( jacksonObjectMapper)
    }

    static void configure(Rest2tsGenerator tsGenerator, ModelClassesAbstractConverter modelClassesConverter,
                          RestClassConverter restClassesConverter)
    {
        // static flag on the generator class
        Rest2tsGenerator.generateAmbientModules=true
        // Model types must carry @XmlType or belong to the set. Because the set is empty, only
        // @XmlType classes pass. These assignments replace any conditions set earlier through
        // setModelClassesCondition or setRestClassesCondition.
        JavaTypeFilter orFilter = new OrFilterOperator(Arrays.asList(new HasAnnotationJavaTypeFilter(XmlType), new JavaTypeSetFilter(new HashSet<>(Arrays.asList()))))
        tsGenerator.setModelClassesCondition(orFilter)
        tsGenerator.setRestClassesCondition(new HasAnnotationJavaTypeFilter(RestController))

        tsGenerator.setModelClassesConverter(modelClassesConverter)
        tsGenerator.setRestClassesConverter(restClassesConverter)
    }
}
