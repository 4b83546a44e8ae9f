/*
 * Does the installer's part: passes what its screens would ask for to the tools and prints each
 * result. Arguments: instancesFolder password confirmation port vmoptionsFile url seconds
 * linkFolder linkName icon
 */
import com.valbevan.install4j.tools.*

def (instancesFolder, password, confirmation, port, vmoptionsFile, url, seconds, linkFolder, linkName, icon) = args

println "Previous installation: ${new PreviousVersion().attributes}"
println "Instances: ${new InstanceTool(instancesFolder).numInstances()}"

def passwordValidator = new PasswordValidator()
println "Password valid: ${passwordValidator.isValid(password)}, confirmed: ${passwordValidator.isEqual(password, confirmation)}"

def portValidator = new PortValidator()
println "Port $port valid: ${portValidator.validate(port)}, agent port: ${portValidator.getAgentPort(new File(vmoptionsFile))}"

println "Response from $url: ${new ConnectionValidator().waitForResponse(url, seconds as int)}"

def urlTool = new UrlTool()
def managerUrl = urlTool.getInstanceManagerURL(port, password)
println "Instance manager: $managerUrl"
urlTool.createDesktopLink(linkFolder, linkName, managerUrl, icon)
println "Link written: ${new File(linkFolder, linkName + '.desktop')}"
