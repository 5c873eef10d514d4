/*
 * Builds a Gradle task that drives a spring-rest2ts Rest2tsGenerator to write TypeScript sources
 * for the configured Java packages. The build script configures the task through its setters,
 * several of which write straight into the generator returned by findGenerator(). At execution,
 * generate() empties the output directory and installs class filters. It fills in default
 * converters only where none were set, attaches a fixed Java-package-to-TypeScript-module map
 * joined with the configured packagesMap, and then runs the generator over packages.
 */
package inc.chaos.build.gradle.plugs.ts

import com.blueveery.springrest2ts.Rest2tsGenerator
import com.blueveery.springrest2ts.converters.ConfigurableTsModulesConverter
import com.blueveery.springrest2ts.converters.ModelClassesAbstractConverter
import com.blueveery.springrest2ts.converters.RestClassConverter
import com.blueveery.springrest2ts.filters.JavaTypeFilter
import com.blueveery.springrest2ts.implgens.Angular4ImplementationGenerator
import com.blueveery.springrest2ts.implgens.ImplementationGenerator
import com.blueveery.springrest2ts.tsmodel.TSModule
import com.blueveery.springrest2ts.tsmodel.TSType

import inc.chaos.build.gradle.plugs.ts.gen.TsGenerator
import inc.chaos.build.gradle.plugs.ts.gen.UnwrapRestToTsConverter

import java.nio.file.Paths

import javax.inject.Inject

import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Classpath
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Internal
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction

/** Gradle task generating TypeScript files with spring-rest2ts. */
@Deprecated
class TsGeneratorTask extends DefaultTask
{
    // GString prefix, evaluating to "[TsGeneratorTask]", put in front of every lifecycle log line.
    private def TAG="[${TsGeneratorTask.getSimpleName()}]"
    protected Set<String> packages = new HashSet<>()
    protected Set<Class> unwrapType = new HashSet<>()
    protected HashMap<String, TSModuleExt> packagesMap = new HashMap<>()
    protected ModelClassesAbstractConverter modelClassesConverter
    protected ImplementationGenerator restImplementationGenerator
    protected RestClassConverter restClassesConverter
    protected String fieldsVisibility = 'ANY'
    // Resolved when the task is constructed, so a later change to the project's build directory
    // does not move it unless setOutputDir is called.
    protected File outputDir = project.file("$project.buildDir/ts-gen")

    protected Rest2tsGenerator tsGenerator

    @Classpath @Optional Iterable<File> classpath

  @Inject
    TsGeneratorTask()
    {
        setGroup("node")
        description="generate typescript files"
        tsGenerator = new Rest2tsGenerator()
        // Empty hook that subclasses can override; it runs at the end of this constructor.
        initDefaults()
    }

    // generator and converters cannot be serialized, so Gradle does not snapshot them as inputs
    @Internal
    public Rest2tsGenerator getGenerator() {
        return tsGenerator
    }
    public void setGenerator(Rest2tsGenerator tsGenerator) {
        this.tsGenerator = tsGenerator
    }

    protected void initDefaults()
    {
    }

    // generate() and the delegating setters all reach the generator through this method, so an
    // override here redirects every one of them.
    protected def findGenerator()
    {
        return tsGenerator
    }

    @TaskAction
    def generate()
    {
        // Removes everything from earlier runs, so TypeScript files for classes that no longer
        // exist are not left behind.
        outputDir.deleteDir()
        def tsGenerator = findGenerator()
        project.logger.lifecycle("${TAG} configure generator")
        assert tsGenerator!=null

    // The default is built only when no converter was supplied. It is stored on the field, so
    // later runs of the same task instance reuse it.
    if(modelClassesConverter==null)
    {
      modelClassesConverter = TsGenerator.newModelClassesConverter(getFieldsVisibility())
    }

    if(restClassesConverter==null)
    {
      // By default, REST controllers are converted to Angular client services.
      restClassesConverter = new UnwrapRestToTsConverter(new Angular4ImplementationGenerator(), unwrapType)
    }

    TsGenerator.configure(tsGenerator, modelClassesConverter, restClassesConverter)

    // Local map with fixed entries, then the configured ones; each key is a Java package and each
    // value is the TypeScript module its types go into.
    HashMap packagesMap = new HashMap()

      // The third argument marks the module as external, matching the isExternal flag passed in
      // initTsMap. Both packages below share this one module, so their types are emitted together.
      TSModule baseModel = new TSModule("chain-base-angular-domain", Paths.get("@yukawa"), true )
      packagesMap.put( "inc.yukawa.chain.base.core.domain.result", baseModel)
      packagesMap.put( "inc.yukawa.chain.base.core.domain.info", baseModel)

      TSModule secModel = new TSModule("model", Paths.get("security/core"),  false)
      packagesMap.put( "inc.yukawa.chain.security.domain", secModel)
      packagesMap.put( "inc.yukawa.chain.security.filter", secModel)
      packagesMap.put( "inc.yukawa.chain.security.event", secModel)

      TSModule secService = new TSModule("services", Paths.get("security/client"),  false)
      packagesMap.put( "inc.yukawa.chain.security.flux.rest", secService)
      packagesMap.putAll(initTsMap())

    ConfigurableTsModulesConverter moduleConverter = new ConfigurableTsModulesConverter(packagesMap)
    tsGenerator.setJavaPackageToTsModuleConverter(moduleConverter)

    project.logger.lifecycle("${TAG} generating packages ${packages} \n\t$outputDir")
    assert outputDir!=null
    assert packages!=null
    // The packages set selects which Java packages are scanned; the result of the library call is
    // passed back unchanged.
    return tsGenerator.generate(packages, outputDir.toPath())
  }

    // Copies each TSModuleExt entry into a new TSModule with the same name, relative path and
    // external flag, printing each one as it is added.
    protected HashMap<String, TSModule> initTsMap()
    {
      HashMap tsMap = new HashMap()
      packagesMap.entrySet().stream().each {
        tsMap.put(it.key, new TSModule( it.value.name , Paths.get( it.value.moduleRelativePath)  , it.value.getIsExternal() ))
        println("added " + tsMap.get(it.key))
      }
      return tsMap
    }

    @OutputDirectory
    File getOutputDir() {
        return outputDir
    }
    void setOutputDir(File outputDir) {
        this.outputDir = outputDir
    }

    @Input
    Set<String> getPackages() {
        return packages
    }
    void setPackages(Set<String> packages) {
        this.packages = packages
    }

    void setModelClassesCondition(JavaTypeFilter modelClassesCondition) {
        // Writes directly into the generator instance, so the value takes effect without going
        // through a task field.
        findGenerator().modelClassesCondition = modelClassesCondition
    }

    void setRestClassesCondition(JavaTypeFilter restClassesCondition) {
        findGenerator().restClassesCondition = restClassesCondition
    }

    @Internal
    ModelClassesAbstractConverter getModelClassesConverter() {
        return modelClassesConverter
    }

    void setModelClassesConverter(ModelClassesAbstractConverter modelClassesConverter) {
        this.modelClassesConverter = modelClassesConverter
    }

    @Internal
    RestClassConverter getRestClassesConverter() {
        return restClassesConverter
    }

    void setRestClassesConverter(RestClassConverter restClassesConverter) {
        this.restClassesConverter = restClassesConverter
    }

    @Input
    String getFieldsVisibility() {
        return fieldsVisibility
    }

    void setFieldsVisibility(String fieldsVisibility) {
        this.fieldsVisibility = fieldsVisibility
    }

    @Input
    HashMap<String, TSModuleExt> getPackagesMap()
    {
        return packagesMap
    }

    void setPackagesMap(HashMap<String, TSModuleExt> packagesMap)
    {
        this.packagesMap=packagesMap
    }

    // Adds the Java class to TypeScript type mapping to the generator's own map, which generate()
    // uses as it stands.
    void customTypeMapping(Class from, TSType to) {
        findGenerator().getCustomTypeMapping().put(from, to)
    }

    // Declared as a task input, so changing this set makes Gradle consider the task out of date.
    @Input
    Set<Class> getUnwrapType() { return unwrapType }
    void setUnwrapType(Set<Class> unwrapType) { this.unwrapType = unwrapType }
}
