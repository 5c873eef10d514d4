/*
 * Runs the example build in Debian's Gradle (the host) and checks what the plug-in's tasks write.
 */
package inc.chaos.build.gradle.plugs.ts

import org.junit.BeforeClass
import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertFalse
import static org.junit.Assert.assertTrue

/**
 * All tests share one Gradle run. The static fields are set once in runExampleBuild, before any
 * test reads them.
 */
class ExampleBuildTest {
    /**
     * The path is relative, so the tests must run with the project root as the working directory.
     */
    static File example = new File('example')
    static String tasksOutput

    @BeforeClass
    static void runExampleBuild() {
        // Planting a file before the build lets pluginCreatesGeneratorTaskThatEmptiesOutputDir
        // prove that build/ts-gen was cleared.
        File stale = new File(example, 'build/ts-gen/stale.ts')
        stale.parentFile.mkdirs()
        stale.text = 'left from an earlier run'
        // --rerun-tasks forces every task to run even when it is up to date. --offline needs the
        // dependencies already cached, and 'tasks --all' prints the task description checked
        // below.
        Process gradle = new ProcessBuilder('gradle', '--offline', '--rerun-tasks', 'tasks', '--all', 'generatorTask', 'tsGenerate')
                .directory(example).redirectErrorStream(true).start()
        // Reading the merged stream to its end before waitFor keeps Gradle from blocking on a full
        // output pipe.
        tasksOutput = gradle.inputStream.text
        // The captured output serves as the failure message, so a non-zero exit shows the whole
        // Gradle log.
        assertEquals(tasksOutput, 0, gradle.waitFor())
    }

    /**
     * The path is taken under example/build, for example 'ts-gen/example/model/item-model.d.ts'.
     */
    static String generated(String path) {
        return new File(example, 'build/' + path).text
    }

    @Test
    void pluginCreatesGeneratorTaskThatEmptiesOutputDir() {
        assertTrue(tasksOutput.contains('generatorTask - generate typescript files'))
        assertFalse(new File(example, 'build/ts-gen/stale.ts').exists())
    }

    @Test
    void packagesMapPlacesModelModule() {
        assertTrue(generated('ts-gen/example/model/item-model.d.ts').contains('export interface Item {'))
        assertTrue(generated('ts-gen/example/rest/item-services.ts').contains("import {Item} from 'example/model/item-model';"))
    }

    @Test
    void unwrapTypeTypesMethodByItsArgument() {
        String service = generated('ts-gen/example/rest/item-services.ts')
        assertTrue(service.contains('findItem(arg0: string): Observable<Item>'))
        assertTrue(service.contains('listItems(): Observable<Item[]>'))
    }

    @Test
    void launcherWritesSwaggerCommentAndResponseType() {
        String service = generated('ts-launch/example-rest.ts')
        // The swagger value and notes each become a comment line that starts with a tab.
        assertTrue(service.contains('*\tItems in stock\n*\tOnly items with a count above zero\n'))
        assertTrue(service.contains('stockItems(): Observable<Item[]>'))
        // the launcher unwraps no type: Callable stays unknown to TypeScript
        assertTrue(service.contains('findItem(arg0: string): Observable<any>'))
    }
}
