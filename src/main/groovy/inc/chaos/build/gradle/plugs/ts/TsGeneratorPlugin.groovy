/*
 * Gradle plugin whose apply step writes log lines about creating the generator task and creates
 * it, a TsGeneratorTask named generatorTask.
 */
package inc.chaos.build.gradle.plugs.ts

import org.gradle.api.Plugin
import org.gradle.api.Project

class TsGeneratorPlugin implements Plugin<Project> {

    private def TAG = "[TsGeneratorPlugin]"

    @Override
    void apply(Project project) {
        project.logger.info("${TAG} create generatorTask ---------------- >")
        // Logged at error level, so it shows without --info.
        project.logger.error("${TAG} create generatorTask ---------------- >")
        project.logger.info("${TAG} create generatorTask ---------------- >")
        project.logger.info("${TAG} create generatorTask ---------------- >")
        project.tasks.create("generatorTask", TsGeneratorTask)
    }
}
