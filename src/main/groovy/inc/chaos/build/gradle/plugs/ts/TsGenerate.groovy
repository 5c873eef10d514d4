/*
 * Gradle JavaExec task type whose constructor only prints diagnostic lines to standard output. It
 * adds no settings, inputs or actions beyond what JavaExec provides.
 */
package inc.chaos.build.gradle.plugs.ts

import org.gradle.api.tasks.JavaExec

class TsGenerate extends JavaExec {

    def TAG = 'TsGenerate'

    TsGenerate() {
        super()
        try {
            println(" ${TAG} TsGenerateTsGenerateTsGenerateTsGenerate "+ super.getState())
            println(" ${TAG} TsGenerateTsGenerateTsGenerateTsGenerate")
        }catch (Throwable e){
            println("T ${TAG}  sGenerateTsGenerateTsGenerateTsGenerate"+ super.getMain())
            println("T ${TAG} sGenerateTsGenerateTsGenerateTsGenerate")
            // Rethrown after logging the main class, so a failure still stops the task from being
            // created.
            throw e
        }
        println("T ${TAG}  sGenerateTsGenerateTsGenerateTsGenerate"+ super.getMain())
        println("T ${TAG} sGenerateTsGenerateTsGenerateTsGenerate")

    }
}
